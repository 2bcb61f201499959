/*
 * Bean describing one column of a grid header: its name and its numeric type, scale and precision.
 * No checks are made on the values.
 */
package dalrolor.protocol.formobile.role.biz;

/**
 * 
 * @Description:表头列描述
 */
public class RecordHeader {
	private String name;
	private int type;
	private int scale;
	private int precision;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}
}
