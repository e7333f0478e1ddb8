/*
 * Turns HTML text into SAX 1 DocumentHandler events with a hand-written single-pass state machine.
 * parseReader reads one character at a time with one character of look-ahead and routes each to
 * handleElementToken, handleTagContent, handleDeclarationContent or, inside SCRIPT and STYLE
 * bodies, handleEmbeddedLanguageBlock. These handlers share instance fields: parseState holds bit
 * flags, elementParseBuffer collects the current text run or tag token, tagTextBuffer mirrors the
 * raw text between '<' and '>', and the name and attribute buffers feed startElement and
 * endElement. Because that state lives on the instance, one instance should not run two parses at
 * once.
 */
package com.syrerio.xtela.core.appsupport.parser.sax;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributeListImpl;

public class HTMLParser implements Parser {
  private DocumentHandler documentHandler = null;
  private ErrorHandler errorHandler = null;
  private StringBuffer elementParseBuffer = new StringBuffer();
  private StringBuffer tagTextBuffer = new StringBuffer();
  private AttributeListImpl localAttrList = new AttributeListImpl();
  /**
   * Bit set of the PS_ flags below; PS_NO_TAG (zero) means outside any tag, and inTagCheck treats
   * any other value as inside one.
   */
  private int parseState = PS_NO_TAG;
  /**
   * Reused for every characters call and grown only when too small, so it can be longer than the
   * text and handlers must honour the length argument.
   */
  private char[] charEventBuffer = new char[0];
  /**
   * Holds the element name as written or the whole text of a declaration or comment.
   */
  private String tagTypeStateBuffer = "";
  /**
   * Attribute name captured at '=' and kept until its value is committed; empty means no name is
   * pending.
   */
  private String attrNameStateBuffer = "";
  /**
   * Set when a SCRIPT or STYLE start tag closes; the matching end tag string, such as "</SCRIPT>",
   * is the only text that ends the raw block.
   */
  private String currentEmbeddedLanguageType;
  private String currentEmbeddedLanguageEndTag;

  // Parse-state flags
  private static final int PS_NO_TAG = 0;
  /**
   * Each flag is its own power of two, so several can sit in parseState together and be tested
   * with flagCheck.
   */
  private static final int PS_IN_TAG = 1;
  private static final int PS_IN_START_TAG = 2;
  private static final int PS_IN_END_TAG = 4;
  private static final int PS_GOT_TYPE = 8;
  private static final int PS_IN_QUOTE = 16;
  private static final int PS_IN_ATTR = 32;
  private static final int PS_IN_PARM = 64;
  private static final int PS_IN_DECLARATION = 128;
  private static final int PS_IN_COMMENT = 256;
  private static final int PS_TICK_MARK = 512;
  private static final int PS_IN_EMBEDDED = 1024;
  private static final int PS_PARM_STARTED = 2048;

  /**
   * These codes are only compared for equality; the low bits mark the family, 0x01 for errors and
   * 0x10 for document events.
   */
  private static final int EV_ERR = 0x01;
  private static final int EV_ERR_WARNING = 0x03;
  private static final int EV_ERR_ERROR = 0x05;
  private static final int EV_ERR_FATALERROR = 0x09;
  private static final int EV_DOC = 0x10;
  private static final int EV_DOC_DOC_START = 0x30;
  private static final int EV_DOC_DOC_END = 0x50;
  private static final int EV_DOC_TAG_START = 0x90;
  private static final int EV_DOC_TAG_END = 0x110;
  private static final int EV_DOC_CHAR = 0x210;
  private static final int EV_DOC_IGNORE_WHITE = 0x410;
  private static final int EV_DOC_PROC_INST = 0x810;

  /**
   * Compared case-insensitively with a start tag's name; a match puts the parser into raw mode
   * until the matching end tag.
   */
  private static final String[] embeddedLanguages = { "SCRIPT", "STYLE"};

  private void clearElementParseBuffer() {
    elementParseBuffer = new StringBuffer();
  }

  private void clearTagTextBuffer() {
    tagTextBuffer = new StringBuffer();
  }

  /**
   * For byte input, parseByteStream also stores a reader over the byte stream as the character
   * stream, so both are set here and both are closed.
   */
  private void closeStreams(InputSource i) throws SAXException {
    try {
      if (i.getCharacterStream() != null) {
        i.getCharacterStream().close();
      }
      if (i.getByteStream() != null) {
        i.getByteStream().close();
      }
    } catch (IOException e) {
      throw new SAXException(e);
    }
  }

  /**
   * Called on '>' inside a declaration; returns whether that '>' ends it. Text under four
   * characters, or not starting with "!--", ends at the first '>'. A comment ends only once its
   * text also ends with "--": for "<!-- a > b -->" the first '>' sees "!-- a ", returns false and
   * becomes content, and the second sees "!-- a > b --" and ends it.
   */
  private boolean endDeclaration() throws SAXException {
    boolean outputElement = false;
    String docElement = tagTextBuffer.toString();
    if (docElement.length() < 4) {
      outputElement = true;
    } else if (docElement.startsWith("!--") && docElement.endsWith("--")) {
      outputElement = true;
    } else if (docElement.startsWith("!--")) {
      outputElement = false;
    } else {
      outputElement = true;
    }
    if (outputElement) {
      // The whole text, leading '!' included, goes out as a start element name with the attribute
      // list cleared at '<'; no end element follows.
      tagTypeStateBuffer = docElement;
      try {
        fireDocumentEvent(EV_DOC_TAG_START);
      } catch (SAXException e) {
        System.err.println(e.toString());
        throw e;
      }
      clearElementParseBuffer();
      // Resetting to PS_NO_TAG drops PS_IN_DECLARATION along with every other flag.
      parseState = PS_NO_TAG;
    }
    return outputElement;
  }

  /**
   * Closes a tag at an unquoted '>'. The last pending token is committed first, then the tag
   * counts as an end tag when its text starts with '/', and as both start and end when it ends
   * with " /". For "<br />" the name is "br", flushTagState skips the lone "/", and startElement
   * then endElement fire; "<br/>" has no space there, so only a start event is sent.
   */
  private void endTag() throws SAXException {
    boolean embeddedTagFound = false;
    flushTagState();
    if (tagTextBuffer.length() > 0 && tagTextBuffer.charAt(0) == '/') {
      flagSet(PS_IN_END_TAG);
    } else {
      flagSet(PS_IN_START_TAG);
    }
    // Self-closing tag such as "<br />".
    if (tagTextBuffer.length() > 1) {
      if ((tagTextBuffer.toString().substring(tagTextBuffer.length() - 2,
          tagTextBuffer.length())).equals(" /")) {
        flagSet(PS_IN_END_TAG);
      }
    }
    if (flagCheck(PS_IN_START_TAG)) {
      // Only start tags may open a raw block, so an end tag such as "</script>" cannot re-enter
      // it.
      if (tagTextBuffer.length() > 1) {
        for (int x = 0; x < embeddedLanguages.length; x++) {
          if (tagTypeStateBuffer.equalsIgnoreCase(embeddedLanguages[x])) {
            embeddedTagFound = true;
            currentEmbeddedLanguageType = embeddedLanguages[x];
            currentEmbeddedLanguageEndTag = "</"
                + embeddedLanguages[x]
                + ">";
            break;
          }
        }
      }
    }
    try {
      if (flagCheck(PS_IN_START_TAG)) {
        fireDocumentEvent(EV_DOC_TAG_START);
      }
      if (flagCheck(PS_IN_END_TAG)) {
        fireDocumentEvent(EV_DOC_TAG_END);
      }
    } catch (SAXException e) {
      System.err.println(e.toString());
      throw e;
    }
    clearElementParseBuffer();
    parseState = PS_NO_TAG;
    // Set after parseState is reset above, since the reset would otherwise wipe it; from here
    // parseReader hands every character to handleEmbeddedLanguageBlock.
    if (embeddedTagFound) {
      flagSet(PS_IN_EMBEDDED);
    }
  }

  /**
   * Does nothing without a document handler, so events fired before setDocumentHandler are lost.
   */
  private void fireDocumentEvent(int EVCode) throws SAXException {
    if (documentHandler == null)
      return;
    if (EVCode == EV_DOC_DOC_START) {
      documentHandler.startDocument();
    }
    if (EVCode == EV_DOC_DOC_END) {
      documentHandler.endDocument();
    }
    if (EVCode == EV_DOC_CHAR) {
      if (elementParseBuffer.length() > 0) {
        if (charEventBuffer.length < elementParseBuffer.length())
          charEventBuffer = new char[elementParseBuffer.length()];
        elementParseBuffer.getChars(0, elementParseBuffer.length(),
            charEventBuffer, 0);
        documentHandler.characters(charEventBuffer, 0,
            elementParseBuffer.length());
      } else {
        // An empty text run still produces a characters call of length zero, as between two
        // adjacent tags.
        documentHandler.characters(charEventBuffer, 0, 0);
      }
    }
    if (EVCode == EV_DOC_TAG_START) {
      documentHandler.startElement(tagTypeStateBuffer, localAttrList);
    }
    if (EVCode == EV_DOC_TAG_END) {
      // An end tag's name comes with its leading '/'
      documentHandler.endElement(tagTypeStateBuffer.startsWith("/") ? tagTypeStateBuffer.substring(1) : tagTypeStateBuffer);
    }
  }

  /**
   * Maps the three error codes to the matching ErrorHandler callback and does nothing without a
   * handler.
   */
  private void fireErrorEvent(int EVCode, SAXParseException exception)
      throws SAXException {
    if (errorHandler == null)
      return;
    if (EVCode == EV_ERR_WARNING) {
      errorHandler.warning(exception);
    }
    if (EVCode == EV_ERR_ERROR) {
      errorHandler.error(exception);
    }
    if (EVCode == EV_ERR_FATALERROR) {
      errorHandler.fatalError(exception);
    }
  }

  /**
   * True only when every bit of flag is set; with PS_NO_TAG (zero) it is true for any state.
   */
  private boolean flagCheck(int flag) {
    return (parseState & flag) == flag;
  }

  private void flagSet(int flag) {
    parseState = parseState | flag;
  }

  private void flagUnset(int flag) {
    // parseState & (parseState & flag) is just the bits of flag that are set, and XOR clears them.
    // State 9 (PS_IN_TAG|PS_GOT_TYPE) unset by 8 gives 1, while unsetting a clear bit such as 2
    // leaves 9.
    parseState = parseState
        ^ (parseState & (parseState & flag));
  }

  /**
   * Commits the token still open when '>' arrives, since no space ended it: before the name it
   * becomes the tag name, after it an attribute. A bare word is named by itself, so "<input
   * checked>" adds checked="checked", and "<a href=x>" adds href="x".
   */
  private void flushTagState() {
    // The '/' of a self-closing tag is no attribute
    if (!elementParseBuffer.toString().equals("") && !elementParseBuffer.toString().equals("/")) {
      if (!flagCheck(PS_GOT_TYPE)) {
        tagTypeStateBuffer = elementParseBuffer.toString();
      } else {
        if (attrNameStateBuffer.equals("")) {
          attrNameStateBuffer = elementParseBuffer.toString();
        }
        localAttrList.addAttribute(attrNameStateBuffer, "CDATA", elementParseBuffer
            .toString());
        attrNameStateBuffer = "";
        flagUnset(PS_IN_PARM);
      }
      clearElementParseBuffer();
    }
  }

  /**
   * Declaration text goes only into tagTextBuffer; elementParseBuffer gets nothing until
   * endDeclaration.
   */
  private void handleDeclarationContent(char currChar) {
    tagTextBuffer.append(currChar);
  }

  /**
   * Handles the structural characters '<', '>', '/' and '!' by whether a tag, declaration or quote
   * is open.
   */
  private void handleElementToken(char currChar, char nextChar) throws SAXException {
    if (currChar == '<') {
      if (flagCheck(PS_IN_TAG)) {
        if (flagCheck(PS_IN_DECLARATION)) {
          handleDeclarationContent(currChar);
        } else {
          handleTagContent(currChar, nextChar);
        }
      }
      // A '<' outside a tag ends the current text run: the text is sent first, and only then is
      // the per-tag state reset, because the reset empties the buffer holding it.
      if (!inTagCheck()) {
        try {
          fireDocumentEvent(EV_DOC_CHAR);
        } catch (SAXException e) {
          System.err.println(e.toString());
          throw e;
        }
        clearElementParseBuffer();
        parseState = PS_IN_TAG;
        tagTypeStateBuffer = "";
        localAttrList.clear();
        clearTagTextBuffer();
      }
    }
    if (currChar == '>') {
      if (!inTagCheck()) {
        elementParseBuffer.append(currChar);
      } else if (flagCheck(PS_IN_DECLARATION)) {
        if (!endDeclaration()) {
          handleDeclarationContent(currChar);
        }
      } else if (flagCheck(PS_IN_QUOTE)) {
        elementParseBuffer.append(currChar);
      } else {
        // An unquoted '>' in a normal tag ends it.
        endTag();
      }
    }
    if (currChar == '/') {
      if (!inTagCheck()) {
        elementParseBuffer.append(currChar);
      } else if (flagCheck(PS_IN_DECLARATION)) {
        handleDeclarationContent(currChar);
      } else {
        handleTagContent(currChar, nextChar);
      }
    }
    if (currChar == '!') {
      if (!inTagCheck()) {
        elementParseBuffer.append(currChar);
      } else if (tagTextBuffer.length() < 1) {
        flagSet(PS_IN_DECLARATION);
        handleDeclarationContent(currChar);
      } else {
        handleTagContent(currChar, nextChar);
      }
    }
  }

  /**
   * Collects raw SCRIPT or STYLE text without reading tags, checking after each character whether
   * the buffer ends with the closing tag, ignoring case. For "<script>if(a<b)x();</script>" the
   * body "if(a<b)x();" goes out as one characters call; "</script >" does not match, so it does
   * not end the block.
   */
  private void handleEmbeddedLanguageBlock(char currChar) throws SAXException {
    elementParseBuffer.append(currChar);
    if (elementParseBuffer.length() >= currentEmbeddedLanguageEndTag
        .length()) {
      String currString = elementParseBuffer.toString();
      String testString = currString.substring(currString.length()
          - currentEmbeddedLanguageEndTag.length());
      if (testString.equalsIgnoreCase(currentEmbeddedLanguageEndTag)) {
        clearElementParseBuffer();
        elementParseBuffer.append(currString.substring(0,
            currString.length() - testString.length()));
        try {
          fireDocumentEvent(EV_DOC_CHAR);
        } catch (SAXException e) {
          System.err.println(e.toString());
          throw e;
        }
        clearElementParseBuffer();
        // Rebuilds the end tag as if parsed normally: tagTextBuffer and elementParseBuffer get
        // "/script" in the input's own case, and endTag fires endElement("script") and resets
        // parseState, which also leaves raw mode.
        flagSet(PS_IN_TAG);
        clearTagTextBuffer();
        tagTextBuffer
            .append(testString.substring(1, testString.length() - 1));
        elementParseBuffer.append(tagTextBuffer.toString());
        endTag();
      }
    }
  }

  /**
   * Tokenizes the inside of a tag; every character is added to tagTextBuffer, while space, quotes
   * and '=' delimit tokens in elementParseBuffer.
   */
  private void handleTagContent(char currChar, char nextChar) {
    boolean whiteSpaceGTOne = false;
    // Line breaks, form feeds and tabs outside quotes become spaces, so later checks see a single
    // kind of whitespace.
    if (!flagCheck(PS_IN_QUOTE)
        && (currChar == '\r' || currChar == '\n'
            || currChar == '\f' || currChar == '\t'))
      currChar = ' ';
    if (tagTextBuffer.length() > 0) {
      // Notes whether the previous tag character was a space, so a run of spaces acts as one
      // delimiter.
      if ((tagTextBuffer.toString().charAt(tagTextBuffer.length() - 1) == ' ')) {
        whiteSpaceGTOne = true;
      } else {
        whiteSpaceGTOne = false;
      }
    }
    tagTextBuffer.append(currChar);
    if (currChar == ' ' || currChar == '\"' || currChar == '\'' || currChar == '=') {
      // Step One: Check for terminating characters.
      if (currChar == ' ') {
        if (flagCheck(PS_IN_QUOTE)) {
          elementParseBuffer.append(currChar);
        } else
          // We can reduce whitespace for non-quoted tag content.
          if (!whiteSpaceGTOne) {
            // The first delimiting space ends the tag name. A later one ends an attribute when a
            // token is pending and it is either an unquoted value after '=' or not followed by
            // more space or '='; in "<img src = x>" the space after "src" sees '=' next and keeps
            // "src" pending.
            if (!flagCheck(PS_GOT_TYPE)) {
              tagTypeStateBuffer = elementParseBuffer.toString();
              flagSet(PS_GOT_TYPE);
              clearElementParseBuffer();
            } else if (elementParseBuffer.length() > 0
                && (flagCheck(PS_IN_PARM) || ((nextChar != ' ')
                    && (nextChar != '=')
                    && (nextChar != '\r') && (nextChar != '\n')))) {
              // A token with no '=' before it becomes an attribute named by itself.
              if (attrNameStateBuffer.equals("")) {
                attrNameStateBuffer = elementParseBuffer.toString();
              }
              localAttrList.addAttribute(attrNameStateBuffer, "CDATA",
                  elementParseBuffer.toString());
              attrNameStateBuffer = "";
              clearElementParseBuffer();
              flagUnset(PS_IN_PARM);
            }
          }
      }
      // A double quote opens a value and sets PS_TICK_MARK; only another double quote closes it,
      // and single quotes inside are kept as text. On closing after '=', the value, even an empty
      // one, is added under the pending name.
      if (currChar == '\"') {
        if (!flagCheck(PS_IN_QUOTE)) {
          if (flagCheck(PS_IN_PARM) && flagCheck(PS_PARM_STARTED)) {
            elementParseBuffer.append(currChar);
          } else {
            flagSet(PS_PARM_STARTED);
            flagSet(PS_IN_QUOTE);
            flagSet(PS_TICK_MARK);
          }
        } else {
          if (flagCheck(PS_TICK_MARK)) {
            flagUnset(PS_IN_QUOTE);
            if (flagCheck(PS_IN_PARM)) {
              localAttrList.addAttribute(attrNameStateBuffer, "CDATA",
                  elementParseBuffer.toString());
              attrNameStateBuffer = "";
              clearElementParseBuffer();
              flagUnset(PS_IN_PARM);
              flagUnset(PS_PARM_STARTED);
            }
          } else {
            elementParseBuffer.append(currChar);
          }
        }
      }
      // Mirrors the double-quote case with PS_TICK_MARK cleared, so title='say "hi"' gives the
      // value say "hi".
      if (currChar == '\'') {
        if (!flagCheck(PS_IN_QUOTE)) {
          if (flagCheck(PS_IN_PARM) && flagCheck(PS_PARM_STARTED)) {
            elementParseBuffer.append(currChar);
          } else {
            flagSet(PS_PARM_STARTED);
            flagSet(PS_IN_QUOTE);
            flagUnset(PS_TICK_MARK);
          }
        } else {
          if (!flagCheck(PS_TICK_MARK)) {
            flagUnset(PS_IN_QUOTE);
            if (flagCheck(PS_IN_PARM)) {
              localAttrList.addAttribute(attrNameStateBuffer, "CDATA",
                  elementParseBuffer.toString());
              attrNameStateBuffer = "";
              clearElementParseBuffer();
              flagUnset(PS_IN_PARM);
              flagUnset(PS_PARM_STARTED);
            }
          } else {
            elementParseBuffer.append(currChar);
          }
        }
      }
      // The first unquoted '=' turns the pending token into an attribute name; any later '=' is
      // value text, so href=a?b=c gives a?b=c.
      if (currChar == '=') {
        if (!flagCheck(PS_IN_QUOTE) && !flagCheck(PS_IN_PARM)) {
          attrNameStateBuffer = elementParseBuffer.toString();
          flagSet(PS_IN_PARM);
          clearElementParseBuffer();
        } else {
          elementParseBuffer.append(currChar);
        }
      }
    } else {
      elementParseBuffer.append(currChar);
    }
  }

  private boolean inTagCheck() {
    return !(parseState == PS_NO_TAG);
  }

  /**
   * systemId must be a string java.net.URL accepts, otherwise a MalformedURLException, an
   * IOException, is thrown.
   */
  public void parse(String systemId) throws SAXException, IOException {
    try {
      InputSource ips = new InputSource(systemId);
      URL url = new URL(ips.getSystemId());
      URLConnection urlc = url.openConnection();
      urlc.connect();
      InputStream is = urlc.getInputStream();
      ips.setByteStream(is);
      parse(ips);
    } catch (IOException e) {
      throw e;
    } catch (SAXException e) {
      throw e;
    }
  }

  /**
   * A character stream takes precedence over a byte stream; with neither, a SAXException is
   * thrown. Other non-SAX, non-IO exceptions are wrapped in SAXException, and the streams are
   * closed even on failure.
   */
  public void parse(InputSource input) throws SAXException, IOException {
    try {
      if (input.getCharacterStream() != null) {
        parseCharacterStream(input);
      } else if (input.getByteStream() != null) {
        parseByteStream(input);
      } else {
        throw new SAXException("No input available.");
      }
    } catch (SAXException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new SAXException(e);
    } finally {
      closeStreams(input);
    }
  }

  private void parseByteStream(InputSource input) throws SAXException, IOException {
    try {
      // With no encoding set, InputStreamReader uses the platform default charset; storing the
      // reader on the InputSource lets closeStreams close it.
      input.setCharacterStream(input.getEncoding() == null ? new InputStreamReader(input.getByteStream())
          : new InputStreamReader(input.getByteStream(), input.getEncoding()));
      parseReader(input.getCharacterStream());
    } catch (IOException e) {
      throw e;
    } catch (SAXException e) {
      throw e;
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }

  private void parseCharacterStream(InputSource input) throws SAXException, IOException {
    try {
      parseReader(input.getCharacterStream());
    } catch (IOException e) {
      throw e;
    } catch (SAXException e) {
      throw e;
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }

  /**
   * Resets the buffer and state, fires startDocument, feeds each character with the next as
   * look-ahead, then flushes text and fires endDocument. Empty input still gives startDocument, a
   * zero-length characters call and endDocument.
   */
  private void parseReader(Reader s) throws IOException, SAXException {
    boolean eofState = false;
    int readCharInt = 0;
    char readChar = 0x20;
    char lookAheadChar = 0x20;
    clearElementParseBuffer();
    parseState = PS_NO_TAG;
    try {
      fireDocumentEvent(EV_DOC_DOC_START);
    } catch (SAXException e) {
      System.err.println(e.toString());
      throw e;
    }
    try {
      // Primes the look-ahead so the loop can hand each handler a current and a next character.
      if ((readCharInt = s.read()) == -1) {
        eofState = true;
      } else {
        lookAheadChar = (char) readCharInt;
      }
      while (!eofState) {
        readChar = lookAheadChar;
        if ((readCharInt = s.read()) == -1) {
          eofState = true;
        }
        // At end of input the look-ahead is the char value of -1.
        lookAheadChar = (char) readCharInt;
        // Raw mode is checked first, so no character inside SCRIPT or STYLE is treated as markup.
        if (flagCheck(PS_IN_EMBEDDED)) {
          handleEmbeddedLanguageBlock(readChar);
        } else {
          switch (readChar) {
            case '<':
            case '>':
            case '/':
            case '!':
              handleElementToken(readChar, lookAheadChar);
              break;
            default:
              if (!inTagCheck()) {
                elementParseBuffer.append(readChar);
              } else if (flagCheck(PS_IN_DECLARATION)) {
                handleDeclarationContent(readChar);
              } else {
                handleTagContent(readChar, lookAheadChar);
              }
              break;
          }
        }
      }
    } catch (IOException e) {
      System.err.println(e.toString());
      throw e;
    } catch (SAXException e) {
      throw e;
    } catch (Exception e) {
      System.err.println(e.toString());
      throw new SAXException(e);
    }
    try {
      // Pending text is sent only when the input did not end inside a tag; a half-read tag at end
      // of input produces no element events.
      if (!flagCheck(PS_IN_TAG)) {
        fireDocumentEvent(EV_DOC_CHAR);
      }
      fireDocumentEvent(EV_DOC_DOC_END);
    } catch (SAXException e) {
      System.err.println(e.toString());
      throw e;
    }

  }

  /**
   * The DTD handler is ignored, so no DTD events are reported.
   */
  public void setDTDHandler(DTDHandler dh) {
  }

  public void setDocumentHandler(DocumentHandler dh) {
    documentHandler = dh;
  }

  /**
   * The entity resolver is ignored; no entities are resolved through it.
   */
  public void setEntityResolver(EntityResolver er) {
  }

  public void setErrorHandler(ErrorHandler eh) {
    errorHandler = eh;
  }

  /**
   * Every call throws, so callers cannot set a locale for messages.
   */
  public void setLocale(Locale locale) throws SAXException {
    throw new SAXException("Locale not supported.");
  }
}
