// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSCanvasAnnotation extends XMetaRepositoryObject {
}
