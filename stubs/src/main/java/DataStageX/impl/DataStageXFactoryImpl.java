// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;

public class DataStageXFactoryImpl extends XFactoryImpl implements DataStageXFactory {
	public DSJobDef createDSJobDef() { return (DSJobDef) create("DSJobDef"); }
	public DSDesignView createDSDesignView() { return (DSDesignView) create("DSDesignView"); }
	public DSCanvasAnnotation createDSCanvasAnnotation() { return (DSCanvasAnnotation) create("DSCanvasAnnotation"); }
	public DSMetaBag createDSMetaBag() { return (DSMetaBag) create("DSMetaBag"); }
	public DSStage createDSStage() { return (DSStage) create("DSStage"); }
	public DSLink createDSLink() { return (DSLink) create("DSLink"); }
	public DSInputPin createDSInputPin() { return (DSInputPin) create("DSInputPin"); }
	public DSOutputPin createDSOutputPin() { return (DSOutputPin) create("DSOutputPin"); }
	public DSFlowVariable createDSFlowVariable() { return (DSFlowVariable) create("DSFlowVariable"); }
	public DSColumnDefinition createDSColumnDefinition() { return (DSColumnDefinition) create("DSColumnDefinition"); }
	public DSTableDefinition createDSTableDefinition() { return (DSTableDefinition) create("DSTableDefinition"); }
	public DSDataConnection createDSDataConnection() { return (DSDataConnection) create("DSDataConnection"); }
	public DSParameterSet createDSParameterSet() { return (DSParameterSet) create("DSParameterSet"); }
	public DSParameterDef createDSParameterDef() { return (DSParameterDef) create("DSParameterDef"); }
	public DSParameterVal createDSParameterVal() { return (DSParameterVal) create("DSParameterVal"); }
	public DSFilterConstraint createDSFilterConstraint() { return (DSFilterConstraint) create("DSFilterConstraint"); }
	public DSFunctionCall createDSFunctionCall() { return (DSFunctionCall) create("DSFunctionCall"); }
	public DSStageRecord createDSStageRecord() { return (DSStageRecord) create("DSStageRecord"); }
	public DSStageParamProps createDSStageParamProps() { return (DSStageParamProps) create("DSStageParamProps"); }
	public DSDataItemProps createDSDataItemProps() { return (DSDataItemProps) create("DSDataItemProps"); }
	public DSTableDefProps createDSTableDefProps() { return (DSTableDefProps) create("DSTableDefProps"); }
	public DSDerivation createDSDerivation() { return (DSDerivation) create("DSDerivation"); }
	public DSExternalDependency createDSExternalDependency() { return (DSExternalDependency) create("DSExternalDependency"); }
	public DSFolder createDSFolder() { return (DSFolder) create("DSFolder"); }
	public DSProject createDSProject() { return (DSProject) create("DSProject"); }
	public DSStageType createDSStageType() { return (DSStageType) create("DSStageType"); }
	public DSLocalContainerDef createDSLocalContainerDef() { return (DSLocalContainerDef) create("DSLocalContainerDef"); }
	public DSSharedContainerDef createDSSharedContainerDef() { return (DSSharedContainerDef) create("DSSharedContainerDef"); }
}
