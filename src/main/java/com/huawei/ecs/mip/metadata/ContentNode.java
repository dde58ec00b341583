/*
 * Metadata node for an element's text content: its string form is the default value, or an empty
 * string when none is set, and it supplies its own root, call and name identifiers.
 */
package com.huawei.ecs.mip.metadata;

public class ContentNode extends MetaInfo {
	private static final long serialVersionUID = -7268669520439130724L;

	@Override
	public String toString() {
		String _str = this.getDefault_();
		
		if (_str != null) {
			return _str;
		}
		else {
			return "";
		}
	}
	
	@Override
	public String getGeneratedFunctionName() {
		return "content";
	}
	
	@Override
	public String getRootName() {
		return "content";
	}
	
	@Override
	public String getVarNameId() {
		return "NAME";
	}
	
	@Override
	public String getXmlNameId() {
		return "VARNAME";
	}
	
}
