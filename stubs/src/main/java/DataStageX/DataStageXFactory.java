// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.ecore.EFactory;

public interface DataStageXFactory extends EFactory {
	DataStageXFactory eINSTANCE = (DataStageXFactory) DataStageXPackage.eINSTANCE.getEFactoryInstance();

	DSJobDef createDSJobDef();
	DSDesignView createDSDesignView();
	DSCanvasAnnotation createDSCanvasAnnotation();
	DSMetaBag createDSMetaBag();
	DSStage createDSStage();
	DSLink createDSLink();
	DSInputPin createDSInputPin();
	DSOutputPin createDSOutputPin();
	DSFlowVariable createDSFlowVariable();
	DSColumnDefinition createDSColumnDefinition();
	DSTableDefinition createDSTableDefinition();
	DSDataConnection createDSDataConnection();
	DSParameterSet createDSParameterSet();
	DSParameterDef createDSParameterDef();
	DSParameterVal createDSParameterVal();
	DSFilterConstraint createDSFilterConstraint();
	DSFunctionCall createDSFunctionCall();
	DSStageRecord createDSStageRecord();
	DSStageParamProps createDSStageParamProps();
	DSDataItemProps createDSDataItemProps();
	DSTableDefProps createDSTableDefProps();
	DSDerivation createDSDerivation();
	DSExternalDependency createDSExternalDependency();
	DSFolder createDSFolder();
	DSProject createDSProject();
	DSStageType createDSStageType();
	DSLocalContainerDef createDSLocalContainerDef();
	DSSharedContainerDef createDSSharedContainerDef();
}
