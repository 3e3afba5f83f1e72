// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSCanvasAnnotationImpl extends XObjectImpl implements DSCanvasAnnotation {
}
