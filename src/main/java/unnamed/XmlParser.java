package unnamed;

import java.util.StringTokenizer;

public class XmlParser {
   /**
    * Static state is shared by every parse call; firstQuote is reset at the start of each document.
    */
   private static ParserCallback handler;
   private static boolean firstQuote = true;

   public static void parse(String contents, ParserCallback handler) {
      XmlParser.handler = handler;
      firstQuote = true;

      // Split the entire document into tokens that follow a <.
      StringTokenizer tokenizer = new StringTokenizer(contents, "<");

      // Handle xml element
      while (tokenizer.hasMoreTokens()) {
         String element = tokenizer.nextToken();
         if (element.startsWith("?"))        // skip document header
            continue;

         // Handle next token
         handleElement(element);
      }
   }

   /**
    * Decodes five entities in a text or attribute value, after the markup is split, so an escaped
    * '<' or '>' stays text; any other '&' is kept. &apos; becomes a right single quote, and &quot;
    * alternates between opening and closing curly quotes, so &quot;a&quot; gives “a”.
    */
   private static String decodeEntities(String contents) {
      StringBuffer buffer = new StringBuffer();
      for (int n = 0; n < contents.length(); n++) {
         char ch = contents.charAt(n);
         if (ch == '&') {
            if (contents.startsWith("&lt;", n)) {
               buffer.append('<');
               n += 3;
            } else if (contents.startsWith("&gt;", n)) {
               buffer.append('>');
               n += 3;
            } else if (contents.startsWith("&apos;", n)) {
               buffer.append("\u2019");
               n += 5;
            } else if (contents.startsWith("&quot;", n)) {
               if (firstQuote) {
                  buffer.append("\u201c");
                  firstQuote = false;
               } else {
                  buffer.append("\u201d");
                  firstQuote = true;
               }
               n += 5;
            } else if (contents.startsWith("&amp;", n)) {
               buffer.append('&');
               n += 4;
            } else {
               buffer.append(ch);
            }
         } else {
            buffer.append(ch);
         }
      }

      return buffer.toString();
   }

   private static void handleElement(String element) {
      StringTokenizer tokenizer = new StringTokenizer(element);

      // More than one whitespace token means an element with attributes, or text that contains
      // spaces.
      if (tokenizer.countTokens() > 1) // this is an element (possibly with an attribute)
      {
         // An '=' anywhere in the token, even in text content, sends it to attribute handling.
         if (hasEquals(element)) {
            handleAttributeElement(element);
         } else {
            // parse the start element
            String part;
            if (element.indexOf(">") != -1) {
               // Example: "title>My Movie" gives startElement("title"), then characters("My
               // Movie").
               tokenizer = new StringTokenizer(element, ">"); // split it by ">"
               part = tokenizer.nextToken();
               handler.startElement(part); //update the xml structure
            }
            //parse the element value, content or value between xml tags
            String info = "";
            // The remaining pieces are joined without their '>' separators.
            while (tokenizer.hasMoreTokens()) {
               part = tokenizer.nextToken();
               info += part;
            }
            handler.characters(decodeEntities(info));
         }
      } else {
         // A single word ending in '>': "br/>" gives start and end "br", "name>" gives a start
         // only, and "/name>" gives end "name".
         String trimmed = element.trim();
         if (trimmed.endsWith(">")) {
            if (trimmed.endsWith("/>")) {
               handler.startElement(trimmed.substring(0, trimmed.length() - 2));
               handler.endElement(trimmed.substring(0, trimmed.length() - 2));
            } else if (trimmed.endsWith(">") && !trimmed.startsWith("/")) {
               handler.startElement(trimmed.substring(0, trimmed.length() - 1));
            } else {
               handler.endElement(trimmed.substring(1, trimmed.indexOf(">")));
            }
            return;
         }

         if (element.startsWith("/")) {
            handler.endElement(element.substring(1, element.indexOf(">")));
            return;
         }

         // Example: "title>Hello" gives startElement("title") and characters("Hello").
         tokenizer = new StringTokenizer(element, ">");
         String part = tokenizer.nextToken();
         handler.startElement(part);

         if (tokenizer.hasMoreTokens()) {
            String content = tokenizer.nextToken();
            handler.characters(decodeEntities(content));
         }
      }
   }

   /**
    * Process the contents of an XML element according to its attributes.
    *
    * @param contents element contents (this may be the entire file)
    */
   private static void handleAttributeElement(String contents) {
      String tag;
      String attribute = "";

      // Without a '>' the element is ignored entirely, and no events fire.
      int r = contents.indexOf('>');
      if (r == -1) return;

      String value = null;
      // Text after the first '>' is the element's value; it is reported only if it is not blank.
      if (r + 1 < contents.length())
         value = contents.substring(r + 1);

      // Initialize attribute state machine
         StringTokenizer tokenizer = new StringTokenizer(contents);


         // The first token is the tag name; its start event fires before any attribute.
         tag = tokenizer.nextToken();
         handler.startElement(tag);

         while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
            // Tokens are joined with spaces until the result holds '=' and exactly two double
            // quotes, so name="a b" survives as one attribute.
            attribute += part;
            if (isCompleteAttribute(attribute)) {
               parseAttribute(attribute);
               attribute = "";
            } else {
               attribute += " ";
            }
         }

         if (value != null) {
            if (value.trim().length() > 0) {
               handler.characters(decodeEntities(value));
            }
         }

         // A "/>" anywhere in the contents closes the element after its attributes.
         if (contents.indexOf("/>") != -1) {
            handler.endElement(tag);
         }
   }

   /**
    * Counts double quotes only; a single-quoted value never completes.
    */
   private static boolean isCompleteAttribute(String attribute) {
      int quotes = 0;
      for (int p = 0; p < attribute.length(); p++) {
         if (attribute.charAt(p) == '\"') {
            quotes++;
         }
      }

      return hasEquals(attribute) && quotes == 2;
   }

   private static boolean hasEquals(String attribute) {
      return attribute.indexOf("=") != -1;
   }

   private static void parseAttribute(String attribute) {
      String name;
      String value;

      StringTokenizer tokenizer = new StringTokenizer(attribute, "=");
      // A value that contains '=' splits into more than two pieces, and the attribute is dropped.
      if (tokenizer.countTokens() != 2) return;

      name = tokenizer.nextToken();
      value = tokenizer.nextToken();
      // Example: value "42"> gives 42 after the quote, '>' and "/>" trimming below.
      String payload = substringBetween(value, "\"");
      payload = substringBefore(payload, "\"");
      payload = substringBefore(payload, ">");
      payload = substringBefore(payload, "/>");

      handler.setAttribute(name, decodeEntities(payload));
   }

   /**
    * Cuts only when the match is past index 0; a match at the very start leaves the string
    * unchanged.
    */
   private static String substringBefore(String source, String toSearchFor) {
      if (source.indexOf(toSearchFor) > 0)
         source = source.substring(0, source.indexOf(toSearchFor));

      return source;
   }

   /**
    * Drops everything up to the first match, and always drops the last character.
    */
   private static String substringBetween(String source, String toSearchFor) {
      if (source.indexOf(toSearchFor) > -1)
         source = source.substring(source.indexOf(toSearchFor) + 1, source.length() - 1);

      return source;
   }

}
