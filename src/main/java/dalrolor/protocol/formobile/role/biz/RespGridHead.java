/*
 * Grid header package that adds only the column count to RespPackage.
 */
package dalrolor.protocol.formobile.role.biz;

import dalrolor.protocol.formobile.role.RespPackage;

/**
 * 
 * @Description:表头包,size 为列数
 */
public class RespGridHead extends RespPackage {
	private int size;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
