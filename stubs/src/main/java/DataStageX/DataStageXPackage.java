// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface DataStageXPackage extends EPackage {
	String eNAME = "DataStageX";
	String eNS_URI = "http:///1.5/DataStageX.ecore";
	DataStageXPackage eINSTANCE = DataStageX.impl.DataStageXPackageImpl.init();

	EReference getDSStage_Uses_DSDataConnection();
}
