// Stand-in for the metadata repository query engine (outside code): parses and runs the object and value queries callers issue.
package com.ibm.iis.xmeta.client.impl;

import com.ibm.iis.xmeta.client.exception.usage.InvalidQueryException;
import com.ibm.iis.xmeta.client.option.BaseOptions;
import com.ibm.iis.xmeta.client.result.ColumnMetadata;
import com.ibm.iis.xmeta.client.result.QueryMetadata;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * select [distinct] proj,.. from a in [Pkg::]Class | a in b->ref->..,.. [where cond] [group by e,.. [having cond]] [order by e [asc|desc],..];
 * cond: and/or/(), e op e, e like s, e in (lits|query), e contains s, e = (query), exists (query); e: a{->ref}[.attr], rid(), class(), upper(), lower(),
 * package(), container(), length(), count(), max(), min(), sum(), avg(), literals (strings with \ escapes, numbers, true/false/null, timestamp "yyyy-MM-dd HH:mm:ss"),
 * parameters bound from the params map: ? (keys "1", "2".. by position) and $name (key "name"); null params (metadata only) leave them unbound.
 */
final class Query {
	private interface Ex { List<Object> ev(Map<String, EObject> row, List<Map<String, EObject>> group); }
	private interface Cond { boolean test(Map<String, EObject> row, List<Map<String, EObject>> group); }

	private static final class Sel {
		boolean distinct, aggregated;
		final List<Ex> proj = new ArrayList<Ex>();
		final List<String> names = new ArrayList<String>();
		final List<EDataType> types = new ArrayList<EDataType>();
		final List<Object[]> binds = new ArrayList<Object[]>(); // {var, EClass} or {var, fromVar, refs[], outer}
		final Map<String, EClass> varTypes = new HashMap<String, EClass>();
		Cond where, having;
		final List<Ex> group = new ArrayList<Ex>(), order = new ArrayList<Ex>();
		final List<Boolean> desc = new ArrayList<Boolean>();
	}

	private final Store store;
	private final String nsURI, text;
	private final Map<String, Object> params;
	private final List<String> toks = new ArrayList<String>(); // strings start with ', numbers with #, parameters with ?
	private int pos;
	private boolean inAggregate;

	Query(Store store, String text, String nsURI, Map<String, Object> params) {
		this.store = store;
		this.params = params;
		this.text = text;
		this.nsURI = nsURI;
	}

	List<?> run(boolean values, BaseOptions options) throws InvalidQueryException {
		Sel s = parse();
		List<Object[]> rows = exec(s, Collections.<String, EObject>emptyMap());
		int from = options == null ? 0 : Math.max(0, options.getFirstResult());
		int max = options == null || options.getMaxResults() <= 0 ? Integer.MAX_VALUE : options.getMaxResults();
		rows = rows.subList(Math.min(from, rows.size()), (int) Math.min(rows.size(), (long) from + max));
		List<Object> out = new ArrayList<Object>();
		for (Object[] r : rows) out.add(values ? r : r[0]);
		return out;
	}

	QueryMetadata metadata() throws InvalidQueryException {
		Sel s = parse();
		List<ColumnMetadata> l = new ArrayList<ColumnMetadata>();
		for (int i = 0; i < s.proj.size(); i++) l.add(new ColumnMetadata(s.names.get(i), s.types.get(i)));
		return new QueryMetadata(l);
	}

	// ---------------------------------------------------------------- execution
	private List<Object[]> exec(Sel s, Map<String, EObject> outer) {
		List<Map<String, EObject>> rows = new ArrayList<Map<String, EObject>>();
		bind(s, 0, new LinkedHashMap<String, EObject>(outer), rows);
		if (s.where != null) rows.removeIf(r -> !s.where.test(r, null));
		List<List<Map<String, EObject>>> groups = new ArrayList<List<Map<String, EObject>>>();
		if (s.aggregated || !s.group.isEmpty()) {
			Map<List<Object>, List<Map<String, EObject>>> grouped = new LinkedHashMap<List<Object>, List<Map<String, EObject>>>();
			for (Map<String, EObject> r : rows) {
				List<Object> key = new ArrayList<Object>();
				for (Ex e : s.group) key.add(first(e.ev(r, null)));
				grouped.computeIfAbsent(key, k -> new ArrayList<Map<String, EObject>>()).add(r);
			}
			if (grouped.isEmpty() && s.group.isEmpty()) grouped.put(Collections.emptyList(), rows);
			for (List<Map<String, EObject>> members : grouped.values()) if (s.having == null || s.having.test(members.isEmpty() ? outer : members.get(0), members)) groups.add(members);
		} else for (Map<String, EObject> r : rows) groups.add(Collections.singletonList(r));
		List<Object[]> out = new ArrayList<Object[]>();
		List<Object[]> keys = new ArrayList<Object[]>();
		Set<List<Object>> seen = new LinkedHashSet<List<Object>>();
		for (List<Map<String, EObject>> group : groups) {
			Map<String, EObject> firstRow = group.isEmpty() ? outer : group.get(0);
			Object[] values = new Object[s.proj.size()];
			for (int i = 0; i < values.length; i++) {
				Object value = first(s.proj.get(i).ev(firstRow, group));
				values[i] = value instanceof Enumerator ? (Object) ((Enumerator) value).getValue() : value;
			}
			if (s.distinct && !seen.add(distinctKey(values))) continue;
			Object[] sortKey = new Object[s.order.size()];
			for (int i = 0; i < sortKey.length; i++) sortKey[i] = first(s.order.get(i).ev(firstRow, group));
			out.add(values);
			keys.add(sortKey);
		}
		if (!s.order.isEmpty()) {
			Integer[] idx = new Integer[out.size()];
			for (int i = 0; i < idx.length; i++) idx[i] = i;
			java.util.Arrays.sort(idx, (a, b) -> {
				for (int i = 0; i < s.order.size(); i++) {
					int c = cmpNulls(keys.get(a)[i], keys.get(b)[i]);
					if (c != 0) return s.desc.get(i) ? -c : c;
				}
				return 0;
			});
			List<Object[]> sorted = new ArrayList<Object[]>();
			for (Integer i : idx) sorted.add(out.get(i));
			out = sorted;
		}
		return out;
	}

	private static List<Object> distinctKey(Object[] v) {
		List<Object> l = new ArrayList<Object>();
		for (Object o : v) l.add(o instanceof EObject ? new IdentityKey(o) : o);
		return l;
	}

	private static final class IdentityKey {
		final Object o;
		IdentityKey(Object o) { this.o = o; }
		public boolean equals(Object x) { return x instanceof IdentityKey && ((IdentityKey) x).o == o; }
		public int hashCode() { return System.identityHashCode(o); }
	}

	@SuppressWarnings("unchecked")
	private void bind(Sel s, int i, Map<String, EObject> row, List<Map<String, EObject>> out) {
		if (i == s.binds.size()) {
			out.add(new HashMap<String, EObject>(row));
			return;
		}
		Object[] binding = s.binds.get(i);
		Collection<EObject> objs;
		if (binding.length == 2) objs = store.extent((EClass) binding[1]);
		else {
			List<Object> reached = new ArrayList<Object>();
			if (row.get(binding[1]) != null) reached.add(row.get(binding[1]));
			for (String ref : (List<String>) binding[2]) reached = step(reached, ref);
			objs = new ArrayList<EObject>();
			for (Object o : reached) if (o instanceof EObject) objs.add((EObject) o);
			if (objs.isEmpty() && (Boolean) binding[3]) objs.add(null);
		}
		for (EObject o : objs) {
			row.put((String) binding[0], o);
			bind(s, i + 1, row, out);
		}
		row.remove(binding[0]);
	}

	private static List<Object> step(List<Object> from, String feature) {
		List<Object> out = new ArrayList<Object>();
		for (Object o : from) {
			if (!(o instanceof EObject)) continue;
			EObject object = (EObject) o;
			EStructuralFeature eFeature = object.eClass().getEStructuralFeature(feature);
			if (eFeature == null) continue;
			Object value = object.eGet(eFeature);
			if (eFeature.isMany()) {
				for (Object x : (Collection<?>) value) if (x != null) out.add(x);
			} else if (value != null) out.add(value);
		}
		return out;
	}

	private static Object first(List<Object> l) { return l == null || l.isEmpty() ? null : l.get(0); }

	private static Object norm(Object o) {
		if (o instanceof Enumerator) return ((Enumerator) o).getValue();
		if (o instanceof Character) return o.toString();
		if (o instanceof Date) return ((Date) o).getTime();
		return o;
	}

	/** Compares two non-null values; enums compare by value (or name against a string), dates by time. */
	static int cmp(Object a, Object b) {
		if (a instanceof Enumerator && b instanceof String) return ((Enumerator) a).getName().equals(b) || ((Enumerator) a).getLiteral().equals(b) ? 0 : -1;
		if (b instanceof Enumerator && a instanceof String) return -cmp(b, a);
		a = norm(a);
		b = norm(b);
		if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Boolean && b instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
		if (a instanceof EObject || b instanceof EObject) return a == b ? 0 : -1;
		return a.toString().compareTo(b.toString());
	}

	private static int cmpNulls(Object a, Object b) {
		return a == null ? (b == null ? 0 : -1) : b == null ? 1 : cmp(a, b);
	}

	private static boolean compare(String op, List<Object> a, List<Object> b) {
		if (a.isEmpty() || b.isEmpty()) {
			if (op.equals("=")) return a.isEmpty() && b.isEmpty();
			if (op.equals("<>") || op.equals("!=")) return !(a.isEmpty() && b.isEmpty());
			return false;
		}
		for (Object x : a)
			for (Object y : b) {
				int c = cmp(x, y);
				switch (op) {
				case "=": if (c == 0) return true; break;
				case "<>": case "!=": if (c != 0) return true; break;
				case "<": if (c < 0) return true; break;
				case "<=": if (c <= 0) return true; break;
				case ">": if (c > 0) return true; break;
				default: if (c >= 0) return true;
				}
			}
		return false;
	}

	/** like pattern: % any run, _ one character, \ takes the next character literally. */
	static Pattern likePattern(String s) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) regex.append(Pattern.quote(String.valueOf(s.charAt(++i))));
			else if (c == '%') regex.append(".*");
			else if (c == '_') regex.append('.');
			else regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.DOTALL);
	}

	// ---------------------------------------------------------------- parsing
	private InvalidQueryException bad(String why) {
		return new InvalidQueryException(why + " at token " + pos + " in query: " + text);
	}

	private void lex() throws InvalidQueryException {
		String s = text;
		int paramCount = 0;
		for (int i = 0; i < s.length();) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) i++;
			else if (c == '?') {
				toks.add("?" + ++paramCount);
				i++;
			} else if (c == '$') {
				int j = i + 1;
				while (j < s.length() && Character.isJavaIdentifierPart(s.charAt(j))) j++;
				toks.add("?" + s.substring(i + 1, j));
				i = j;
			}
			else if (c == '"' || c == '\'') {
				StringBuilder literal = new StringBuilder("'");
				int j = i + 1;
				for (; j < s.length() && s.charAt(j) != c; j++) literal.append(s.charAt(j) == '\\' && j + 1 < s.length() ? s.charAt(++j) : s.charAt(j));
				if (j >= s.length()) throw bad("unterminated string");
				toks.add(literal.toString());
				i = j + 1;
			} else if (Character.isDigit(c) || c == '-' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)) && !s.startsWith("->", i)) {
				int j = i + 1;
				while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) j++;
				toks.add("#" + s.substring(i, j));
				i = j;
			} else if (Character.isJavaIdentifierStart(c)) {
				int j = i;
				while (j < s.length() && (Character.isJavaIdentifierPart(s.charAt(j)) || s.startsWith("::", j) && j++ > 0)) j++;
				toks.add(s.substring(i, j));
				i = j;
			} else {
				String two = i + 1 < s.length() ? s.substring(i, i + 2) : "";
				String op = two.equals("->") || two.equals("<>") || two.equals("!=") || two.equals("<=") || two.equals(">=") ? two : String.valueOf(c);
				toks.add(op);
				i += op.length();
			}
		}
	}

	private String peek(int k) { return pos + k < toks.size() ? toks.get(pos + k) : ""; }
	private boolean is(String kw) { return peek(0).equalsIgnoreCase(kw); }
	private boolean accept(String kw) {
		if (!is(kw)) return false;
		pos++;
		return true;
	}
	private void expect(String kw) throws InvalidQueryException {
		if (!accept(kw)) throw bad("expected '" + kw + "'");
	}
	private String ident() throws InvalidQueryException {
		String token = peek(0);
		if (token.isEmpty() || !Character.isJavaIdentifierStart(token.charAt(0))) throw bad("expected a name");
		pos++;
		return token;
	}

	private Sel parse() throws InvalidQueryException {
		lex();
		Sel s = select(new HashMap<String, EClass>());
		if (pos != toks.size()) throw bad("unexpected '" + peek(0) + "'");
		return s;
	}

	private Sel select(Map<String, EClass> outerTypes) throws InvalidQueryException {
		Sel s = new Sel();
		s.varTypes.putAll(outerTypes);
		expect("select");
		s.distinct = accept("distinct");
		int projStart = pos;
		while (!is("from")) {
			if (pos >= toks.size()) throw bad("missing from");
			pos++;
		}
		int fromAt = pos++;
		boolean outer = false; // a left outer join binds null when its path leads nowhere
		do {
			String varName = ident();
			expect("in");
			if (peek(1).equals("->")) {
				String from = ident();
				List<String> refs = new ArrayList<String>();
				EClass refType = s.varTypes.get(from);
				while (accept("->")) {
					String ref = ident();
					refs.add(ref);
					EStructuralFeature feature = refType == null ? null : refType.getEStructuralFeature(ref);
					refType = feature instanceof EReference ? ((EReference) feature).getEReferenceType() : null;
				}
				s.binds.add(new Object[] { varName, from, refs, outer });
				s.varTypes.put(varName, refType);
			} else {
				EClass varClass = eClass(ident());
				s.binds.add(new Object[] { varName, varClass });
				s.varTypes.put(varName, varClass);
			}
			outer = accept("left");
			if (outer) {
				expect("outer");
				expect("join");
			}
		} while (outer || accept(","));
		int end = pos;
		pos = projStart;
		do {
			inAggregate = false;
			int start = pos;
			s.proj.add(expr(s));
			s.aggregated |= inAggregate;
			nameAndType(s, start);
		} while (accept(","));
		if (pos != fromAt) throw bad("bad projection");
		pos = end;
		if (accept("where")) s.where = or(s);
		if (accept("group")) {
			expect("by");
			do s.group.add(expr(s)); while (accept(","));
			if (accept("having")) s.having = or(s);
		}
		if (accept("order")) {
			expect("by");
			do {
				s.order.add(expr(s));
				boolean descending = accept("desc");
				if (!descending) accept("asc");
				s.desc.add(descending);
			} while (accept(","));
		}
		return s;
	}

	private void nameAndType(Sel s, int start) {
		String head = toks.get(start), last = toks.get(pos - 1).equals(")") ? toks.get(pos - 2) : toks.get(pos - 1);
		EDataType type = null;
		if (head.equalsIgnoreCase("count")) type = EcorePackage.Literals.ELONG_OBJECT;
		else if (head.equalsIgnoreCase("rid") || head.equalsIgnoreCase("class")) type = EcorePackage.Literals.ESTRING;
		else {
			int varAt = start;
			while (varAt < pos && !s.varTypes.containsKey(toks.get(varAt))) varAt++;
			EClass owner = varAt < pos ? s.varTypes.get(toks.get(varAt)) : null;
			for (int i = varAt; owner != null && i < pos; i++) {
				EStructuralFeature feature = (toks.get(i).equals("->") || toks.get(i).equals(".")) && i + 1 < pos ? owner.getEStructuralFeature(toks.get(i + 1)) : null;
				if (feature instanceof EReference) owner = ((EReference) feature).getEReferenceType();
				else if (feature != null && feature.getEType() instanceof EDataType) {
					type = (EDataType) feature.getEType();
					owner = null;
				}
			}
		}
		s.names.add(last);
		s.types.add(type);
	}

	private EClass eClass(String name) throws InvalidQueryException {
		String pkg = null;
		int sep = name.indexOf("::");
		if (sep >= 0) {
			pkg = name.substring(0, sep);
			name = name.substring(sep + 2);
		}
		EPackage.Registry reg = EPackage.Registry.INSTANCE;
		List<EPackage> order = new ArrayList<EPackage>();
		String file = nsURI == null ? null : nsURI.substring(nsURI.lastIndexOf('/') + 1);
		for (String ns : new ArrayList<String>(reg.keySet())) {
			EPackage ep;
			try {
				ep = reg.getEPackage(ns);
			} catch (RuntimeException e) {
				continue;
			}
			if (ep == null || pkg != null && !pkg.equals(ep.getName())) continue;
			if (ns.equals(nsURI)) order.add(0, ep);
			else if (file != null && ns.endsWith("/" + file)) order.add(Math.min(1, order.size()), ep);
			else order.add(ep);
		}
		for (EPackage ep : order) {
			EClassifier classifier = ep.getEClassifier(name);
			if (classifier instanceof EClass) return (EClass) classifier;
		}
		throw bad("unknown class " + name);
	}

	private Cond or(Sel s) throws InvalidQueryException {
		Cond c = and(s);
		while (accept("or")) {
			Cond a = c, b = and(s);
			c = (r, g) -> a.test(r, g) || b.test(r, g);
		}
		return c;
	}

	private Cond and(Sel s) throws InvalidQueryException {
		Cond c = atom(s);
		while (accept("and")) {
			Cond a = c, b = atom(s);
			c = (r, g) -> a.test(r, g) && b.test(r, g);
		}
		return c;
	}

	private Cond atom(Sel s) throws InvalidQueryException {
		if (is("(") && !peek(1).equalsIgnoreCase("select")) {
			pos++;
			Cond c = or(s);
			expect(")");
			return c;
		}
		if (is("isEmpty") && peek(1).equals("(")) {
			pos += 2;
			Ex e = expr(s);
			expect(")");
			return (r, g) -> e.ev(r, g).isEmpty();
		}
		if (is("exists") && peek(1).equals("(")) {
			pos += 2;
			Sel q = select(s.varTypes);
			expect(")");
			return (r, g) -> !exec(q, r).isEmpty();
		}
		if (accept("not")) {
			Cond c = atom(s);
			return (r, g) -> !c.test(r, g);
		}
		Ex a = expr(s);
		if (accept("like")) {
			Ex b = expr(s);
			Map<String, Pattern> cache = new HashMap<String, Pattern>();
			return (r, g) -> {
				Object pat = first(b.ev(r, g));
				if (pat == null) return false;
				Pattern pt = cache.computeIfAbsent(pat.toString(), Query::likePattern);
				for (Object v : a.ev(r, g)) if (pt.matcher(v.toString()).matches()) return true;
				return false;
			};
		}
		if (accept("contains")) {
			Ex b = expr(s);
			return (r, g) -> compare("=", a.ev(r, g), b.ev(r, g));
		}
		if (accept("in")) {
			expect("(");
			Ex b;
			if (is("select")) b = subquery(s);
			else {
				List<Ex> l = new ArrayList<Ex>();
				if (!is(")")) do l.add(expr(s)); while (accept(","));
				b = (r, g) -> {
					List<Object> v = new ArrayList<Object>();
					for (Ex e : l) v.addAll(e.ev(r, g));
					return v;
				};
			}
			expect(")");
			return (r, g) -> {
				List<Object> x = a.ev(r, g), y = b.ev(r, g);
				return !x.isEmpty() && !y.isEmpty() && compare("=", x, y);
			};
		}
		String op = peek(0);
		if (!op.matches("=|<>|!=|<|<=|>|>=")) throw bad("expected a comparison");
		pos++;
		Ex b = expr(s);
		return (r, g) -> compare(op, a.ev(r, g), b.ev(r, g));
	}

	private Ex subquery(Sel outer) throws InvalidQueryException {
		Sel q = select(outer.varTypes);
		return (r, g) -> {
			List<Object> v = new ArrayList<Object>();
			for (Object[] row : exec(q, r)) if (row[0] != null) v.add(row[0]);
			return v;
		};
	}

	private Ex expr(Sel s) throws InvalidQueryException {
		String token = peek(0);
		if (token.startsWith("'")) {
			pos++;
			List<Object> v = Collections.<Object>singletonList(token.substring(1));
			return (r, g) -> v;
		}
		if (token.startsWith("#")) {
			pos++;
			Number n = token.contains(".") ? (Number) Double.valueOf(token.substring(1)) : (Number) Long.valueOf(token.substring(1));
			List<Object> v = Collections.<Object>singletonList(n);
			return (r, g) -> v;
		}
		if (token.startsWith("?")) {
			pos++;
			if (params != null && !params.containsKey(token.substring(1))) throw bad("no value for parameter " + token.substring(1));
			Object x = params == null ? null : params.get(token.substring(1));
			List<Object> v = x == null ? Collections.emptyList() : Collections.singletonList(x);
			return (r, g) -> v;
		}
		if (accept("(")) {
			Ex e = is("select") ? subquery(s) : expr(s);
			expect(")");
			return e;
		}
		if (is("null") || is("true") || is("false")) {
			pos++;
			List<Object> v = token.equalsIgnoreCase("null") ? Collections.emptyList() : Collections.<Object>singletonList(Boolean.valueOf(token.toLowerCase(Locale.ROOT)));
			return (r, g) -> v;
		}
		if (accept("timestamp")) {
			String d = peek(0);
			pos++;
			try {
				List<Object> v = Collections.<Object>singletonList(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d.substring(1)));
				return (r, g) -> v;
			} catch (ParseException | StringIndexOutOfBoundsException e) {
				throw bad("bad timestamp");
			}
		}
		if (peek(1).equals("(")) return function(s, ident().toLowerCase(Locale.ROOT));
		String var = ident();
		if (!s.varTypes.containsKey(var)) throw bad("unknown variable " + var);
		List<String> steps = new ArrayList<String>();
		while (is("->") || is(".")) {
			pos++;
			steps.add(ident());
		}
		return (r, g) -> {
			List<Object> l = new ArrayList<Object>();
			if (r.get(var) != null) l.add(r.get(var));
			for (String f : steps) l = step(l, f);
			return l;
		};
	}

	private Ex function(Sel s, String name) throws InvalidQueryException {
		expect("(");
		boolean agg = name.equals("count") || name.equals("max") || name.equals("min") || name.equals("sum") || name.equals("avg");
		Ex arg = agg && accept("*") ? null : is(")") ? (r, g) -> Collections.emptyList() : expr(s);
		expect(")");
		if (agg) inAggregate = true;
		switch (name) {
		case "rid": return (r, g) -> map(arg.ev(r, g), o -> o instanceof EObject ? Store.rid((EObject) o) : null);
		case "class": return (r, g) -> map(arg.ev(r, g), o -> o instanceof EObject ? ((EObject) o).eClass().getName() : null);
		case "package": return (r, g) -> map(arg.ev(r, g), o -> o instanceof EObject ? ((EObject) o).eClass().getEPackage().getName() : null);
		case "container": return (r, g) -> map(arg.ev(r, g), o -> o instanceof EObject ? ((EObject) o).eContainer() : null);
		case "upper": return (r, g) -> map(arg.ev(r, g), o -> o.toString().toUpperCase());
		case "lower": return (r, g) -> map(arg.ev(r, g), o -> o.toString().toLowerCase());
		case "length": return (r, g) -> map(arg.ev(r, g), o -> (long) o.toString().length());
		case "count": return (r, g) -> {
			long n = 0;
			for (Map<String, EObject> row : g == null ? Collections.singletonList(r) : g) n += arg == null ? 1 : arg.ev(row, null).isEmpty() ? 0 : 1;
			return Collections.<Object>singletonList(n);
		};
		case "max": case "min": case "sum": case "avg": return (r, g) -> {
			Object best = null;
			int n = 0;
			for (Map<String, EObject> row : g == null ? Collections.singletonList(r) : g)
				for (Object v : arg.ev(row, null)) {
					n++;
					if (name.equals("sum") || name.equals("avg")) best = (best == null ? 0 : ((Number) best).doubleValue()) + ((Number) norm(v)).doubleValue();
					else if (best == null || (name.equals("max") ? cmp(v, best) > 0 : cmp(v, best) < 0)) best = v;
				}
			if (best != null && name.equals("avg")) best = (Double) best / n;
			return best == null ? Collections.emptyList() : Collections.singletonList(best);
		};
		default: throw bad("unknown function " + name);
		}
	}

	private static List<Object> map(List<Object> l, java.util.function.Function<Object, Object> f) {
		List<Object> out = new ArrayList<Object>();
		for (Object o : l) {
			Object v = f.apply(o);
			if (v != null) out.add(v);
		}
		return out;
	}
}
