// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSCanvasAnnotationImpl extends XObjectImpl implements DSCanvasAnnotation {
	public String getInternalID() { return (String) g("internalID"); }
	public void setInternalID(String v) { s("internalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getBorderVisible() { return (String) g("borderVisible"); }
	public void setBorderVisible(String v) { s("borderVisible", v); }
	public String getTextHorizontalJustification() { return (String) g("textHorizontalJustification"); }
	public void setTextHorizontalJustification(String v) { s("textHorizontalJustification", v); }
	public String getBackgroundTransparent() { return (String) g("backgroundTransparent"); }
	public void setBackgroundTransparent(String v) { s("backgroundTransparent", v); }
	public String getAnnotationType() { return (String) g("annotationType"); }
	public void setAnnotationType(String v) { s("annotationType", v); }
	public String getTextVerticalJustification() { return (String) g("textVerticalJustification"); }
	public void setTextVerticalJustification(String v) { s("textVerticalJustification", v); }
	public String getTextColor() { return (String) g("textColor"); }
	public void setTextColor(String v) { s("textColor", v); }
	public String getAnnotationText() { return (String) g("annotationText"); }
	public void setAnnotationText(String v) { s("annotationText", v); }
	public String getTextFont() { return (String) g("textFont"); }
	public void setTextFont(String v) { s("textFont", v); }
	public String getBackgroundColor() { return (String) g("backgroundColor"); }
	public void setBackgroundColor(String v) { s("backgroundColor", v); }
}
