/*
 * Compiles job description JSON into OSH through CodeGenerator.javaCompileJobDag and checks the
 * output text. Each test loads a classpath fixture and edits its DSJobDef in place (stage types,
 * link parameters, columns, extra pins and links). It then compiles against a "dspx" engine
 * context and asserts either that no failureMessage is present and the result holds exact OSH
 * fragments, or that compilation failed. The transformer test also reads generated transform
 * source back from the RuntimeJobCache singleton, which compilation fills as a side effect.
 */
package com.ibm.iis.cognition.codegen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.junit.jupiter.api.Test;

class CodeGeneratorTest {
	/**
	 * Reads a classpath resource given as an absolute path such as "/cognition/rowgen-peek.json"
	 * and parses it as UTF-8 JSON; each call gives a fresh object, so tests can mutate it freely.
	 */
	static JSONObject json(String resource) throws Exception {
		return new JSONObject(new InputStreamReader(CodeGeneratorTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8));
	}

	/**
	 * Builds the engine argument by string concatenation; runtime is inserted unescaped, so it
	 * must not contain quotes.
	 */
	static JSONObject engine(String runtime) throws Exception {
		return new JSONObject("{\"engineContext\":{\"runtimeType\":\"" + runtime + "\",\"engineAddress\":\"127.0.0.1\",\"engineName\":\"E\"}}");
	}

	@Test
	void compilesJobJsonToOsh() throws Throwable {
		JSONObject result = new CodeGenerator().javaCompileJobDag(json("/cognition/rowgen-peek.json"), engine("dspx"), null);
		// The whole result is the failure message, so a broken compile shows its failureMessage.
		assertFalse(result.has("failureMessage"), result.toString());
		assertEquals("GenPeek", result.getString("dataflowName"));
		String osh = result.getString("result");
		// The checks cover the generator schema starting with id:int32, its -records 10, the
		// peek's -nrecs 5, and the peek's input port reading the data set 'Gen:L1.v'.
		assertTrue(osh.contains("generator\n## Operator options\n-schema record\n(\nid:int32;") && osh.contains("-records 10") && osh.contains("peek\n## Operator options\n-nrecs 5") && osh.contains("0< [] 'Gen:L1.v'"), osh);
	}

	/** A sequential file read, of a timestamp column given no fraction digits, compiles to a plain timestamp. */
	@Test
	void compilesTimestampWithoutFractionDigits() throws Throwable {
		JSONObject job = json("/cognition/rowgen-peek.json");
		JSONObject def = job.getJSONObject("jobJson").getJSONObject("DSJobDef");
		// Both StageType and StageTypeClassName are changed so the stage is a sequential file read
		// whichever field the generator looks at.
		def.getJSONArray("DSStage").getJSONObject(0).put("StageType", "PxSequentialFile").put("StageTypeClassName", "PxSequentialFile");
		// Empties the link parameters so no fixture options reach the sequential file stage.
		JSONObject link = def.getJSONArray("DSLink").getJSONObject(0).put("DSParameterVal", new JSONArray());
		link.getJSONArray("DSFlowVariable").getJSONObject(0).put("levelNumber", "01");
		// The new column has a maximumLength but no scale, so it carries no fraction digits.
		link.getJSONArray("DSFlowVariable").put(new JSONObject("{\"name\":\"ts\",\"ODBCType\":\"TIMESTAMP\",\"typeCode\":\"TIMESTAMP\",\"maximumLength\":\"26\",\"isNullable\":\"false\",\"IsUString\":\"false\",\"levelNumber\":\"01\"}"));
		JSONObject result = new CodeGenerator().javaCompileJobDag(job, engine("dspx"), null);
		assertFalse(result.has("failureMessage"), result.toString());
		// The schema lines are expected indented by one space.
		assertTrue(result.getString("result").contains("(\n id:int32;\n ts:timestamp;\n)"), result.toString());
	}

	/** An Informix read writes every option of its link, the first one too. */
	@Test
	void compilesInformixReadWithAllItsOptions() throws Throwable {
		JSONObject job = json("/cognition/rowgen-peek.json");
		JSONObject def = job.getJSONObject("jobJson").getJSONObject("DSJobDef");
		def.getJSONArray("DSStage").getJSONObject(0).put("StageType", "PxInformixXPS").put("StageTypeClassName", "PxInformixXPS");
		// readop gives the operator name rather than an option; dbname and server are the options
		// expected in the output.
		def.getJSONArray("DSLink").getJSONObject(0).put("DSParameterVal", new JSONArray("[{\"parameterName\":\"dbname\",\"valueExpression\":\"sales\",\"usage\":\"OUT\"},"
				+ "{\"parameterName\":\"readop\",\"valueExpression\":\"xpsread\",\"usage\":\"OUT\"},{\"parameterName\":\"server\",\"valueExpression\":\"ifx1\",\"usage\":\"OUT\"}]"));
		JSONObject result = new CodeGenerator().javaCompileJobDag(job, engine("dspx"), null);
		assertFalse(result.has("failureMessage"), result.toString());
		// -db_cs [&DSProjectMapName] is expected ahead of the link options, and readop itself is
		// not written as an option.
		assertTrue(result.getString("result").contains("xpsread\n## Operator options\n-db_cs [&DSProjectMapName]\n-dbname sales\n-server ifx1\n"), result.toString());
	}

	/** An Informix read with two output links closes the modify of the first link too and names its data set. */
	@Test
	void compilesInformixReadWithTwoOutputLinks() throws Throwable {
		JSONObject job = json("/cognition/rowgen-peek.json");
		JSONObject def = job.getJSONObject("jobJson").getJSONObject("DSJobDef");
		def.getJSONArray("DSStage").getJSONObject(0).put("StageType", "PxInformixXPS").put("StageTypeClassName", "PxInformixXPS").getJSONArray("DSOutputPin")
				.put(new JSONObject("{\"_xmeta_repos_object_id\":\"tempRid_P2\",\"PinType\":\"DSOutputPin\",\"InternalID\":\"V0S0P2\",\"Partner\":\"\",\"isSourceOf_Link\":\"tempRid_L2\"}"));
		JSONObject link = def.getJSONArray("DSLink").getJSONObject(0).put("DSParameterVal", new JSONArray("[{\"parameterName\":\"readop\",\"valueExpression\":\"xpsread\",\"usage\":\"OUT\"}]"));
		// Copies L1 through a toString round trip so the edits to L2 leave L1 unchanged; the empty
		// to_InputPin leaves L2 with no target stage.
		def.getJSONArray("DSLink").put(new JSONObject(link.toString()).put("_xmeta_repos_object_id", "tempRid_L2").put("name", "L2").put("from_OutputPin", "tempRid_P2").put("to_InputPin", ""));
		JSONObject result = new CodeGenerator().javaCompileJobDag(job, engine("dspx"), null);
		assertFalse(result.has("failureMessage"), result.toString());
		// Output port 0 must carry a modify keeping id and the data set name of L1.
		assertTrue(result.getString("result").contains("0> [modify (\nkeep\nid;\n)] 'Gen:L1.v'\n"), result.toString());
	}

	/** A SQL Server read (modify adapter) or a sequential file read (schema) of a column of a type neither knows fails instead of writing the column without a type. */
	@Test
	void refusesReadOfColumnOfUnknownType() throws Throwable {
		// The fixture is reloaded on every pass because the previous pass mutated it.
		for (String stageType : new String[] { "Pxsqlsvr", "PxSequentialFile" }) {
			JSONObject job = json("/cognition/rowgen-peek.json");
			JSONObject def = job.getJSONObject("jobJson").getJSONObject("DSJobDef");
			def.getJSONArray("DSStage").getJSONObject(0).put("StageType", stageType).put("StageTypeClassName", stageType);
			// Only the SQL Server stage gets connection and query parameters; the sequential file
			// read gets none.
			JSONObject link = def.getJSONArray("DSLink").getJSONObject(0).put("DSParameterVal", new JSONArray(stageType.equals("PxSequentialFile") ? "[]" : "[{\"parameterName\":\"data_source\",\"valueExpression\":\"ds\"},"
					+ "{\"parameterName\":\"user\",\"valueExpression\":\"u\"},{\"parameterName\":\"password\",\"valueExpression\":\"p\"},{\"parameterName\":\"query\",\"valueExpression\":\"select id from t\"}]"));
			// GUID is the column type both stage types are expected to reject.
			link.getJSONArray("DSFlowVariable").getJSONObject(0).put("levelNumber", "01").put("ODBCType", "GUID").put("typeCode", "GUID");
			JSONObject result = new CodeGenerator().javaCompileJobDag(job, engine("dspx"), null);
			assertTrue(result.has("failureMessage"), stageType + ": " + result);
		}
	}

	@Test
	void compilesTransformerStage() throws Throwable {
		JSONObject result = new CodeGenerator().javaCompileJobDag(json("/cognition/rowgen-trx-peek.json"), engine("dspx"), null);
		assertFalse(result.has("failureMessage"), result.toString());
		assertTrue(result.getString("result").contains("transform\n## Operator options\n-flag run"));
		// Transform code is not part of the OSH result; it is read from the cache entry keyed by
		// the dataflow name, filled by the compile above.
		String trx = com.ibm.iis.cognition.deploy.cache.RuntimeJobCache.getInstance().getCacheEntry("GenTrxPeek").getTransformerCodeList().get(0);
		// Expects the constraint L1.id > 0 to guard the derivation L2.id2 = L1.id + 1 and
		// writerecord 0.
		assertTrue(trx.contains("inputname 0 L1;\noutputname 0 L2;\ninitialize {\n}\nmainloop {\n\tboolean _written = false;\n\tif ((L1.id > 0)) {\n\t\tL2.id2 = (L1.id + 1);\n\t\twriterecord 0;"), trx);
	}
}
