/*
 * Generates the code of a transform operator from the XML parse tree of a Transformer stage.
 * GenerateOperator resets the state of the previous run and parses the tree. It then reads, in a
 * fixed order, the function and routine definitions, the job parameters, the inputs with their
 * lookups, the stage and loop variables, and the outputs. Each step records code lines as
 * CTrxGenIVar entries tagged with a section, and expr and node render each PARSETREE recursively
 * while context tracks what is being parsed. At the end the entries are emitted section by section
 * in IVARSection order, so within a section the order of add calls is the order of the code.
 * Failures are kept in lastError and reported through GetLastError rather than thrown.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.ibm.iis.cognition.dspx.transformer.CTrxGenIVar.IVARSection;
import com.ibm.iis.cognition.dspx.transformer.CTrxParseContext.ParseContext;

/**
 * Generates the source of a transform operator from the parse information of a Transformer stage
 * (CInfoGenerator.GetDoc): input, lookup table and output declarations, job parameters as
 * arguments, stage and loop variables, lookups, constraints, derivations, row limits and rejects,
 * laid out in the Const, Init, Main and Finish sections.
 */
public class CTrxOpGen {
	/**
	 * hasNextSurrogateKey and skUseDBSequence are set through setters before GenerateOperator.
	 * cacheOptionRequired becomes true when any reference input exists, and nls is taken from each
	 * call.
	 */
	private boolean hasNextSurrogateKey, skUseDBSequence, cacheOptionRequired, nls;
	/**
	 * Collects extern declarations for DSROUTINE routines, one per line.
	 */
	private final StringBuilder externRtns = new StringBuilder();
	private final List<String> jobParams = new ArrayList<String>();
	/**
	 * Keyed by function name and read by node to map calls to their call names. A later definition
	 * with the same name replaces the earlier one.
	 */
	private final Map<String, CTrxGenFunc> functions = new LinkedHashMap<String, CTrxGenFunc>();
	/**
	 * Code lines in the order they were added. The final emit filters them by section.
	 */
	private final List<CTrxGenIVar> ivars = new ArrayList<CTrxGenIVar>();
	private final CTrxParseContext context = new CTrxParseContext();
	private CDSError lastError = new CDSError();
	/**
	 * Assigned only when a run succeeds, so after a failed run getTransformCode still returns the
	 * previous run's code.
	 */
	private String transformCode = "";

	public void setHasNextSurrogateKey(boolean value) { hasNextSurrogateKey = value; }
	public void setSKUseDBSequence(boolean value) { skUseDBSequence = value; }
	public String getTransformCode() { return transformCode; }
	public String getExternRtns() { return externRtns.toString(); }
	public boolean GetCacheOptionRequired() { return cacheOptionRequired; }
	public CDSError GetLastErrorObject() { return lastError; }
	public String GetLastError() { return lastError.lastErrorDescription; }
	/**
	 * For example, parameters A and B joined with ", " give "A, B".
	 */
	public String GetJobParameterNames(String separator) { return String.join(separator, jobParams); }

	public boolean GenerateOperator(String opName, String parseTreeXml, boolean nlsOn) {
		// Must be set before parsing, because type reads it while declarations are built.
		nls = nlsOn;
		lastError = new CDSError();
		cacheOptionRequired = false;
		externRtns.setLength(0);
		jobParams.clear();
		functions.clear();
		ivars.clear();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Parse trees with a DOCTYPE declaration are rejected, and the run fails through the
			// catch block below.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(parseTreeXml))).getDocumentElement();
			// Functions are read first because node looks them up while rendering expressions. A
			// missing section gives child null and an empty children list, so it is skipped.
			for (String section : new String[] { "FUNCTIONS", "ROUTINES" })
				for (Element fn : children(child(root, section), null)) readFunction(fn);
			for (Element param : children(child(root, "PARAMETERS"), "JOBPARAM")) {
				jobParams.add(param.getAttribute("NAME"));
				// For example, JOBPARAM NAME="Limit" with TYPEDEF PXNAME="int32" gives "argument
				// int32 Limit;".
				add(IVARSection.IVAR_Const, param.getAttribute("NAME"), "argument " + type(child(param, "TYPEDEF")) + " " + param.getAttribute("NAME") + ";");
			}
			if (hasNextSurrogateKey)
				add(IVARSection.IVAR_Const, "_skNext", "int64 _skNext = " + (skUseDBSequence ? "nextsequence()" : "nextkey()") + ";");
			inputs(child(root, "INPUTS"));
			// variables also emits the outputs, so output blocks can sit inside the loop that
			// variables opens.
			variables(child(root, "VARIABLES"), child(root, "OUTPUTS"));
		} catch (Exception e) {
			// When context names what was being parsed, the message is prefixed with it, as in
			// "Out.Col: message". Otherwise the exception text alone is used.
			lastError.SetReposError(1, context.getErrorContext() == null || context.getErrorContext().isEmpty() ? e.toString() : context.getErrorContext() + ": " + e.getMessage());
			return false;
		}
		StringBuilder code = new StringBuilder("// transform operator ").append(opName).append('\n');
		// The array is indexed by IVARSection.getValue(). A section with a null head is written at
		// top level, without braces or a tab, while the others are wrapped, for example in
		// "mainloop {" ... "}".
		String[] heads = { null, "initialize {", "mainloop {", "finish {" };
		for (IVARSection ivarSection : IVARSection.values()) {
			if (heads[ivarSection.getValue()] != null) code.append(heads[ivarSection.getValue()]).append('\n');
			// Only entries marked in use are emitted. add marks every entry in use.
			for (CTrxGenIVar ivar : ivars)
				if (ivar.getSection() == ivarSection && ivar.getInUse()) code.append(heads[ivarSection.getValue()] == null ? "" : "\t").append(ivar.getDec()).append('\n');
			if (heads[ivarSection.getValue()] != null) code.append("}\n");
		}
		transformCode = code.toString();
		return true;
	}

	/**
	 * Return and argument types come from the PXDEF of FUNCTYPEDEF, and are "" when it is missing.
	 */
	private void readFunction(Element fn) {
		CTrxGenFunc func = new CTrxGenFunc();
		func.setName(fn.getAttribute("NAME"));
		func.setCallName(fn.getAttribute("CALLNAME"));
		func.setFnType(fn.getTagName());
		func.setReturnType(pxdef(child(fn, "RETURNS")));
		List<String> argTypes = new ArrayList<String>();
		for (Element arg : children(fn, "ARGUMENT")) {
			CTrxGenType argType = new CTrxGenType();
			argType.setAPTType(pxdef(arg));
			// NUMBER must be an integer, otherwise NumberFormatException ends the whole run
			// through GenerateOperator's catch. The extern prototype lists argument types in
			// document order.
			func.addArgument(Integer.parseInt(arg.getAttribute("NUMBER")), argType);
			argTypes.add(argType.getAPTType());
		}
		functions.put(func.getName(), func);
		// For example, a DSROUTINE with CALLNAME MyRtn that returns int32 and takes string and
		// int32 gives "extern int32 MyRtn(string, int32);".
		if (func.getFnType().equals("DSROUTINE"))
			externRtns.append("extern ").append(func.getReturnType().getAPTType()).append(' ').append(func.getCallName()).append('(').append(String.join(", ", argTypes)).append(");\n");
	}

	private void inputs(Element inputs) throws Exception {
		int table = 0;
		for (Element in : children(inputs, null)) {
			String name = in.getAttribute("NAME");
			// A stream input needs no lookup and gets only an input declaration.
			if (in.getTagName().equals("STREAMIN")) {
				add(IVARSection.IVAR_Const, name, "inputname 0 " + name + ";");
				continue;
			}
			// Every other input is a reference table, numbered from 0 in document order. For
			// example, a second reference Ref2 with ALLOWDUPS="1" gives "tablename 1 Ref2
			// allowdups;".
			cacheOptionRequired = true;
			add(IVARSection.IVAR_Const, name, "tablename " + table++ + " " + name + (in.getAttribute("ALLOWDUPS").equals("1") ? " allowdups;" : ";"));
			List<String> keys = new ArrayList<String>();
			// Only reference columns that have a KEYEXPRESSION become keys, each written as the
			// column name followed by its rendered expression.
			for (Element col : children(in, "REFCOL"))
				if (child(col, "KEYEXPRESSION") != null)
					keys.add("\"" + col.getAttribute("NAME") + "\", " + expr(ParseContext.Parse_InputLinkCondition, name + "." + col.getAttribute("NAME"), child(col, "KEYEXPRESSION")));
			String condition = expr(ParseContext.Parse_InputLinkCondition, name, child(in, "CONDITION"));
			String found = "_found_" + name;
			// For example, Ref with no condition and one key CustID gives boolean _found_Ref =
			// lookup(Ref, "CustID", <expr>);. A condition, when present, is tested before the
			// lookup with &&.
			add(IVARSection.IVAR_Main, found, "boolean " + found + " = " + (condition.isEmpty() ? "" : condition + " && ") + "lookup(" + name + (keys.isEmpty() ? "" : ", " + String.join(", ", keys)) + ");");
			String fail = in.getAttribute("LOOKUPFAIL");
			// Fail aborts the run, and Drop returns from the main loop so the row is skipped. Any
			// other value leaves only the flag, which NOTFOUND references test.
			if (fail.equalsIgnoreCase("Fail")) add(IVARSection.IVAR_Main, found, "if (!" + found + ") abort(\"Lookup failed on " + name + "\");");
			else if (fail.equalsIgnoreCase("Drop")) add(IVARSection.IVAR_Main, found, "if (!" + found + ") return;");
		}
	}

	private void variables(Element vars, Element outputs) throws Exception {
		Element loop = null;
		for (Element variable : children(vars, null)) {
			String name = variable.getAttribute("NAME"), tag = variable.getTagName();
			// Stage and loop variables are declared in Const. An initialization goes to Init only
			// when it renders to a non-empty expression.
			if (tag.equals("STAGEVAR") || tag.equals("LOOPVAR")) {
				add(IVARSection.IVAR_Const, name, type(child(variable, "TYPEDEF")) + " " + name + ";");
				String init = expr(tag.equals("STAGEVAR") ? ParseContext.Parse_StageVarInit : ParseContext.Parse_LoopVarInit, name, child(variable, "INITIALIZATION"));
				if (!init.isEmpty()) add(IVARSection.IVAR_Init, name, name + " = " + init + ";");
			} else if (tag.equals("STAGEVARDRV")) {
				// Derivations go to Main in document order, so each one sees the values derived
				// above it in the same row.
				add(IVARSection.IVAR_Main, name, name + " = " + expr(ParseContext.Parse_StageVar, name, child(variable, "DERIVATION")) + ";");
			} else if (tag.equals("LOOPCONDITION")) {
				String cond = expr(ParseContext.Parse_LoopCondition, "loop condition", child(variable, "DERIVATION"));
				// An empty loop condition means no loop is generated.
				if (cond.isEmpty()) continue;
				loop = variable;
				add(IVARSection.IVAR_Const, "_iteration", "int32 _iteration;");
				// Opens a for loop in Main. Loop variable derivations and all output blocks added
				// afterwards fall inside it until the closing brace is added.
				add(IVARSection.IVAR_Main, "_iteration", "for (_iteration = 1; " + cond + "; _iteration++) {");
				String limit = variable.getAttribute("WARNTHRESHOLD");
				// A WARNTHRESHOLD of 1000 warns once, when _iteration reaches 1000. An empty
				// threshold or 0 adds no check.
				if (!limit.isEmpty() && !limit.equals("0")) add(IVARSection.IVAR_Main, "_iteration", "if (_iteration == " + limit + ") warning(\"Loop iteration limit " + limit + " reached\");");
			} else if (tag.equals("LOOPVARDRV")) {
				add(IVARSection.IVAR_Main, name, name + " = " + expr(ParseContext.Parse_LoopVar, name, child(variable, "DERIVATION")) + ";");
			}
		}
		outputs(outputs);
		// The loop is closed only after all outputs have been added, so each iteration writes its
		// rows.
		if (loop != null) add(IVARSection.IVAR_Main, "_iteration", "}");
	}

	private void outputs(Element outputs) throws Exception {
		int number = 0;
		List<Element> rejects = new ArrayList<Element>();
		// _written is reset for each row, before any output block runs.
		add(IVARSection.IVAR_Main, "_written", "boolean _written = false;");
		for (Element out : children(outputs, "STREAMOUT")) {
			// Outputs are numbered in document order, and the number is stored back in the NUMBER
			// attribute for output to read.
			add(IVARSection.IVAR_Const, out.getAttribute("NAME"), "outputname " + number + " " + out.getAttribute("NAME") + ";");
			out.setAttribute("NUMBER", "" + number++);
			// Normal links are emitted first and reject links afterwards, so a reject link's
			// REJECTED test sees whether any normal link wrote the row.
			if (out.getAttribute("REJECT").equals("0") || out.getAttribute("REJECT").isEmpty()) output(out);
			else rejects.add(out);
		}
		for (Element out : rejects) output(out);
	}

	private void output(Element out) throws Exception {
		String name = out.getAttribute("NAME"), number = out.getAttribute("NUMBER");
		// The link number is passed on to expr for column derivations.
		short link = Short.parseShort(number);
		String constraint = expr(ParseContext.Parse_OutputLinkConstraint, name, child(out, "CONSTRAINT"));
		// A missing ROWLIMIT means 0, which means no limit.
		int rowLimit = out.getAttribute("ROWLIMIT").isEmpty() ? 0 : Integer.parseInt(out.getAttribute("ROWLIMIT"));
		if (rowLimit > 0) {
			add(IVARSection.IVAR_Const, "_rows_" + name, "int32 _rows_" + name + " = 0;");
			// For example, constraint (a > 1) with ROWLIMIT 10 on link Out gives ((a > 1)) &&
			// _rows_Out < 10.
			constraint = (constraint.isEmpty() ? "" : "(" + constraint + ") && ") + "_rows_" + name + " < " + rowLimit;
		}
		// Without a constraint the block is unconditional and runs for every row.
		add(IVARSection.IVAR_Main, name, constraint.isEmpty() ? "{" : "if (" + constraint + ") {");
		for (Element col : children(out, "OUTCOL"))
			add(IVARSection.IVAR_Main, name, "\t" + name + "." + col.getAttribute("NAME") + " = " + expr(ParseContext.Parse_OutputColumn, name + "." + col.getAttribute("NAME"), child(col, "DERIVATION"), link) + ";");
		add(IVARSection.IVAR_Main, name, "\twriterecord " + number + ";");
		if (rowLimit > 0) add(IVARSection.IVAR_Main, name, "\t_rows_" + name + "++;");
		// Only normal links set _written, so REJECTED is true exactly when no normal link wrote
		// the row.
		if (out.getAttribute("REJECT").equals("0") || out.getAttribute("REJECT").isEmpty()) add(IVARSection.IVAR_Main, name, "\t_written = true;");
		add(IVARSection.IVAR_Main, name, "}");
	}

	private String expr(ParseContext ctx, String target, Element holder) throws Exception {
		return expr(ctx, target, holder, (short) -1);
	}

	private String expr(ParseContext ctx, String target, Element holder, short outLink) throws Exception {
		// Initialization contexts are tagged with the Init section and all others with Main.
		// outLink is -1 unless an output column is being rendered.
		context.InitContext(ctx, target, "", "", target, ctx == ParseContext.Parse_StageVarInit || ctx == ParseContext.Parse_LoopVarInit ? IVARSection.IVAR_Init : IVARSection.IVAR_Main, outLink);
		Element tree = child(holder, "PARSETREE");
		List<Element> nodes = children(tree, null);
		// Only the first element of PARSETREE is rendered. A missing holder or tree gives "".
		String code = nodes.isEmpty() ? "" : node(nodes.get(0));
		context.ClearContext();
		return code;
	}

	private String node(Element e) throws Exception {
		String tag = e.getTagName(), type = e.getAttribute("TYPE"), value = e.getAttribute("VALUE");
		List<String> args = new ArrayList<String>();
		// Children are rendered before their parent, so args holds finished code in document
		// order.
		for (Element c : children(e, null)) args.add(node(c));
		switch (tag) {
		case "CONSTANT":
			// Matching outer quotes are stripped and the text is requoted. For example, 'ab"c'
			// becomes "ab\"c".
			if (type.equals("STRING")) return quote(value.length() > 1 && "'\"\\".indexOf(value.charAt(0)) >= 0 && value.charAt(value.length() - 1) == value.charAt(0) ? value.substring(1, value.length() - 1) : value);
			if (type.equals("SYSTEM")) return system(value);
			return value;
		case "VARIABLE":
			// Straight assignment stays true only while every variable visited has no children.
			context.setStraightAssignment(args.isEmpty() && context.getStraightAssignment());
			if (type.equals("INPUTCOL")) context.SetInputColumnStateIsCol();
			if (type.equals("LINKOUTVAR") || type.equals("LINKINVAR")) {
				String[] lv = value.split("\\.");
				String varName = lv[lv.length - 1].toUpperCase();
				// Out.REJECTED becomes !_written and Ref.NOTFOUND becomes !_found_Ref. Any other
				// link variable, such as Out.ROWCOUNT, becomes _Out_ROWCOUNT.
				if (varName.equals("REJECTED")) return "!_written";
				if (varName.equals("NOTFOUND")) return "!_found_" + lv[0];
				return "_" + value.replace('.', '_');
			}
			if (type.equals("DSMACRO")) return "dsmacro(" + quote(value) + ")";
			return value;
		case "FUNCCALL":
			CTrxGenFunc func = functions.get(value);
			// A name with no known function definition is emitted unchanged.
			return (func == null ? value : func.getUCallName()) + "(" + String.join(", ", args) + ")";
		case "SUBSTRING": return "substring(" + String.join(", ", args) + ")";
		// Only AND gives &&. Any other type gives ||.
		case "LOGOP": return "(" + args.get(0) + (type.equals("AND") ? " && " : " || ") + args.get(1) + ")";
		case "RELOP":
			String op = Map.of("EQ", "==", "NE", "!=", "GT", ">", "LT", "<", "GE", ">=", "LE", "<=").get(type);
			// An unknown comparison type falls through to the exception below.
			if (op == null) break;
			return "(" + args.get(0) + " " + op + " " + args.get(1) + ")";
		case "MATCHOP": return "matches(" + args.get(0) + ", " + args.get(1) + ")";
		case "CATOP": return "(" + args.get(0) + " : " + args.get(1) + ")";
		// One operand means a unary sign, and two mean addition or subtraction.
		case "PLUSMINUSOP": return args.size() == 1 ? "(" + (type.equals("MINUS") ? "-" : "+") + args.get(0) + ")" : "(" + args.get(0) + (type.equals("MINUS") ? " - " : " + ") + args.get(1) + ")";
		case "ARITHBINOP":
			if (type.equals("EXP")) return "pow(" + args.get(0) + ", " + args.get(1) + ")";
			// Any type other than EXP or MULT is rendered as division.
			return "(" + args.get(0) + (type.equals("MULT") ? " * " : " / ") + args.get(1) + ")";
		case "IFTHENELSE":
			context.setInIfThenElse(true);
			return "(" + args.get(0) + " ? " + args.get(1) + " : " + args.get(2) + ")";
		}
		// Any tag or type not handled above ends the run with this message.
		throw new IllegalArgumentException("Unsupported expression element " + tag + " " + type + " " + value);
	}

	private String system(String value) {
		// For example, @TRUE gives 1 and @ITERATION gives _iteration. An unknown name such as
		// @DATE gives sysvar("DATE") plus a warning.
		String name = value.replace("@", "").toUpperCase();
		switch (name) {
		case "TRUE": return "1";
		case "FALSE": return "0";
		case "NULL": return "null()";
		case "ITERATION": return "_iteration";
		default:
			lastError.addWarning("System variable " + value + " taken from the engine at run time");
			return "sysvar(" + quote(name) + ")";
		}
	}

	private String quote(String s) {
		// Backslashes are escaped first, so the backslashes added for quotes are not doubled. For
		// example, a"b becomes "a\"b".
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private String type(Element typedef) {
		// A missing TYPEDEF or PXNAME defaults to string. With NLS on, any string type gains a u
		// prefix, so string becomes ustring.
		String pxName = typedef == null || typedef.getAttribute("PXNAME").isEmpty() ? "string" : typedef.getAttribute("PXNAME");
		return nls && pxName.startsWith("string") ? "u" + pxName : pxName;
	}

	/**
	 * Each call adds a new entry even when the name repeats, so several lines can share a name,
	 * such as a lookup and its failure check.
	 */
	private void add(IVARSection section, String name, String dec) {
		CTrxGenIVar ivar = new CTrxGenIVar();
		ivar.setName(name);
		ivar.setDec(dec);
		ivar.setSection(section);
		ivar.setInUse(true);
		ivars.add(ivar);
	}

	private static String pxdef(Element parent) {
		Element typedef = child(parent, "FUNCTYPEDEF");
		return typedef == null ? "" : typedef.getAttribute("PXDEF");
	}

	/**
	 * Returns the first matching child element, or null when there is none or parent is null.
	 */
	private static Element child(Element parent, String tag) {
		List<Element> found = children(parent, tag);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Only direct element children are examined. A null tag matches every element.
	 */
	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		if (parent != null)
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
				if (node instanceof Element && (tag == null || tag.equals(((Element) node).getTagName()))) result.add((Element) node);
		return result;
	}
}
