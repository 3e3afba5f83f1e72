// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSCanvasAnnotationImpl extends XObjectImpl implements DSCanvasAnnotation {
	public String getInternalID() { return (String) g("InternalID"); }
	public void setInternalID(String v) { s("InternalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getBorderVisible() { return (String) g("BorderVisible"); }
	public void setBorderVisible(String v) { s("BorderVisible", v); }
	public String getTextHorizontalJustification() { return (String) g("TextHorizontalJustification"); }
	public void setTextHorizontalJustification(String v) { s("TextHorizontalJustification", v); }
	public String getBackgroundTransparent() { return (String) g("BackgroundTransparent"); }
	public void setBackgroundTransparent(String v) { s("BackgroundTransparent", v); }
	public String getAnnotationType() { return (String) g("AnnotationType"); }
	public void setAnnotationType(String v) { s("AnnotationType", v); }
	public String getTextVerticalJustification() { return (String) g("TextVerticalJustification"); }
	public void setTextVerticalJustification(String v) { s("TextVerticalJustification", v); }
	public String getTextColor() { return (String) g("TextColor"); }
	public void setTextColor(String v) { s("TextColor", v); }
	public String getAnnotationText() { return (String) g("AnnotationText"); }
	public void setAnnotationText(String v) { s("AnnotationText", v); }
	public String getTextFont() { return (String) g("TextFont"); }
	public void setTextFont(String v) { s("TextFont", v); }
	public String getBackgroundColor() { return (String) g("BackgroundColor"); }
	public void setBackgroundColor(String v) { s("BackgroundColor", v); }
}
