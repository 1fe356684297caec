/*
 * Stand-in for the text adapter of the rich-editor library the app bundles (jp.wasabeef.richeditor, a
 * customised, obfuscated fork whose code is not in the tree; only its R.java is). It follows the
 * editor's HTML and derives what the ask page posts:
 *   a()  the editor HTML;
 *   b()  the content: the text (line breaks as "\n", other tags dropped) with each local image
 *        (<img src="file://...">) as the marker [!--IMG_0--]; other images stay as their tags;
 *   c()  the local image paths, in the order of their markers;
 *   k()  the content as posted: line breaks as <br/>;
 *   i()  content from outside (images as <img src="/local/path">) as editor HTML.
 * On each change of the editor it calls a(text) with the plain text (images left out) and b(content).
 */
package jp.wasabeef.richeditor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class a {
	static final String IMAGE_MARKER = "[!--IMG_0--]";
	private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern BREAK = Pattern.compile("<br\\s*/?>|</div>|</p>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG_BUT_IMG = Pattern.compile("<(?!img\\b)[^>]*>", Pattern.CASE_INSENSITIVE);

	private String html = "";
	private String content = "";
	private final List<String> images = new ArrayList<String>();

	/**
	 * The plain text changed (images left out).
	 */
	protected abstract void a(String text);

	/**
	 * The content changed.
	 */
	protected abstract void b(String content);

	public String a() {
		return html;
	}

	public String b() {
		return content;
	}

	public List<String> c() {
		return new ArrayList<String>(images);
	}

	/**
	 * Takes the editor's HTML again.
	 */
	public void d(String html) {
		this.html = html == null ? "" : html;
		images.clear();
		StringBuffer text = new StringBuffer();
		Matcher img = IMG.matcher(this.html);
		while (img.find()) {
			Matcher src = SRC.matcher(img.group());
			String replacement = img.group();
			if (src.find() && src.group(1).startsWith("file://")) {
				images.add(src.group(1).substring("file://".length()));
				replacement = IMAGE_MARKER;
			}
			img.appendReplacement(text, Matcher.quoteReplacement(replacement));
		}
		img.appendTail(text);
		String lines = BREAK.matcher(text).replaceAll("\n");
		content = TAG_BUT_IMG.matcher(lines).replaceAll("").replace("&nbsp;", " ").trim();
	}

	/**
	 * The editor's HTML changed: takes it and reports the text and the content.
	 */
	void onEditorChanged(String html) {
		d(html);
		String plain = IMG.matcher(content.replace(IMAGE_MARKER, "")).replaceAll("")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		a(plain.trim());
		b(content);
	}

	public String i(String content) {
		if (content == null) {
			return null;
		}
		StringBuffer html = new StringBuffer();
		Matcher img = IMG.matcher(content);
		while (img.find()) {
			String tag = img.group();
			Matcher src = SRC.matcher(tag);
			if (src.find() && src.group(1).startsWith("/")) {
				tag = tag.substring(0, src.start(1)) + "file://" + tag.substring(src.start(1));
			}
			img.appendReplacement(html, Matcher.quoteReplacement(tag));
		}
		img.appendTail(html);
		return html.toString();
	}

	public static String k(String content) {
		return content == null ? null : content.replace("\n", "<br/>");
	}
}
