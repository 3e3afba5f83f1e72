// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSCanvasAnnotation extends XMetaRepositoryObject {
	String getInternalID();
	void setInternalID(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	String getName();
	void setName(String v);
	String getBorderVisible();
	void setBorderVisible(String v);
	String getTextHorizontalJustification();
	void setTextHorizontalJustification(String v);
	String getBackgroundTransparent();
	void setBackgroundTransparent(String v);
	String getAnnotationType();
	void setAnnotationType(String v);
	String getTextVerticalJustification();
	void setTextVerticalJustification(String v);
	String getTextColor();
	void setTextColor(String v);
	String getAnnotationText();
	void setAnnotationText(String v);
	String getTextFont();
	void setTextFont(String v);
	String getBackgroundColor();
	void setBackgroundColor(String v);
}
