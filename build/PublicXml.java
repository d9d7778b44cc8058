import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: writes values/public.xml from R.java, so that aapt gives every resource
 * it packages the id that R.java names. Ids are all declared (aapt refuses a public id
 * it has not seen); other types are pinned only where res/ holds them.
 * Usage: java build/PublicXml.java R.java resDir out/public.xml
 */
public class PublicXml {
	public static void main(String[] args) throws Exception {
		new File(args[2]).getParentFile().mkdirs();
		String r = new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8);
		Set<String> present = present(new File(args[1]));
		Map<String, String> ids = new LinkedHashMap<>();
		Pattern member = Pattern.compile("class (\\w+) \\{|int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");
		Matcher m = member.matcher(r);
		String type = null;
		while (m.find()) {
			if (m.group(1) != null) type = m.group(1);
			else if (!"styleable".equals(type)) ids.put(type + "/" + m.group(2), m.group(3));
		}
		try (PrintWriter out = new PrintWriter(args[2], "UTF-8")) {
			out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			for (Map.Entry<String, String> e : ids.entrySet()) {
				String[] tn = e.getKey().split("/");
				if (tn[0].equals("id")) out.println("  <item type=\"id\" name=\"" + tn[1] + "\"/>");
				else if (!present.contains(e.getKey())) continue;
				out.println("  <public type=\"" + tn[0] + "\" name=\"" + tn[1] + "\" id=\"" + e.getValue() + "\"/>");
			}
			out.println("</resources>");
		}
	}

	/** type/name of each resource that res/ defines, by file or by values entry. */
	static Set<String> present(File res) throws Exception {
		Set<String> found = new TreeSet<>();
		File[] dirs = res.listFiles();
		if (dirs == null) return found;
		Pattern entry = Pattern.compile("<(string-array|integer-array|array|string|color|style|dimen|item type=\"(\\w+)\")[^>]*?name=\"([\\w.]+)\"");
		for (File dir : dirs) {
			String type = dir.getName().split("-")[0];
			for (File f : dir.listFiles()) {
				if (!type.equals("values")) {
					found.add(type + "/" + f.getName().replaceFirst("\\..*$", ""));
					continue;
				}
				Matcher m = entry.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				while (m.find()) {
					String t = m.group(2) != null ? m.group(2) : m.group(1).endsWith("array") ? "array" : m.group(1);
					found.add(t + "/" + m.group(3).replace('.', '_'));
				}
			}
		}
		return found;
	}
}
