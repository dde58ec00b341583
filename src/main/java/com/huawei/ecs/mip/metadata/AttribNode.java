/*
 * Metadata node describing one attribute: it renders itself as attribute text and names the
 * generated call ("attr") and root tag ("attrib") used for attributes.
 */
package com.huawei.ecs.mip.metadata;

public class AttribNode extends MetaInfo {
	private static final long serialVersionUID = 1519906114381152645L;

	@Override
	public String toString() {
		StringBuilder _buf = new StringBuilder(32);

		_buf.append(" ");
		_buf.append(this.getName_());
		_buf.append("=\"");

		// A missing default still yields empty quotes, so a node named id with no default renders
		// as id="" after a leading space.
		if (this.getDefault_() != null) {
			_buf.append(this.getDefault_());
		}

		return _buf.append("\"").toString();
	}
	
	@Override
	public String getGeneratedFunctionName() {
		return "attr";
	}
	
	@Override
	public String getRootName() {
		return "attrib";
	}
}
