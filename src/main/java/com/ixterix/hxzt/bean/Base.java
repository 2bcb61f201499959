package com.ixterix.hxzt.bean;

import java.io.Serializable;

/**
 * 
 * @ClassName: Base
 * @Description: 基类
 */
public abstract class Base implements Serializable {

	/**
	 * Fixed stream version for Base, shared by every subclass's serialized form.
	 */
	private static final long serialVersionUID = 1L;

}
