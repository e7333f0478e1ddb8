/*
 * Matches each log line against a list of templates and reports every captured field to registered
 * listeners as a property change event. In a template, a '%' followed by a key letter captures
 * source text up to the template's next character. The constructor unescapes the templates. parse
 * tries them in order, stops at the first that consumes the whole template, fires field events as
 * it goes and fires a final recordTerminated event on success. Failures are kept as strings in the
 * errors Vector through insertError, which aborts the task by throwing once 500 are held.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.core.util.TraceSwitches;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

public class ParserBean {
  /**
   * Shared by all instances and set once in the static block below.
   */
  static private TraceService traceService = null;
  /**
   * Created in the constructor with this bean as the event source; every event in this class goes
   * through it.
   */
  private PropertyChangeSupport propertyChangeSupport;
  /**
   * Scratch fields reused by every fire; between calls they hold the last values sent.
   */
  private String oldValue;
  private String newValue;
  /**
   * Same array the caller passed in, whose elements the constructor replaces with their unescaped
   * form.
   */
  private String[] templates;
  /**
   * Compared as a char in parse's switch; the character after it is one of the key letters below,
   * or a second '%' for a literal '%'.
   */
  public static final int  MARKER = 37; // Decimal value of the Marker character '%'
  public static final char REMOTE_USER = 'u';
  public static final char USER_NAME = 'n';
  public static final char REMOTE_HOST = 'H';
  public static final char REQ_FILE = 'r';
  public static final char USERAGENT = 'U';
  public static final char ENCODED_USERAGENT = 'A';
  public static final char REFERER = 'f';
  public static final char UNIX_TIME = 'T';
  public static final char HOURS = 'h';
  public static final char MINUTES = 'm';
  public static final char SECONDS = 's';
  public static final char AMPM = 'a';
  public static final char MONTH = 'M';
  public static final char TEXT_MONTH = 'N';
  public static final char DAY = 'd';
  public static final char SHORT_YEAR = 'y';
  public static final char LONG_YEAR = 'Y';
  public static final char STATUS = 'c';
  public static final char JUNK = 'j';
  public static final char METHOD = 'E';
  public static final char BYTES = 'b';
  public static final char HTTPVERSION = 'v';
  public static final char GMTOFFSET = 'G';
  public static final char CLFDATE = 'D';
  public static final char RECORDID = 'R';
  public static final char TASKINFOID = 't';
  public static final char SERVERIP = 'S';
  public static final char ROUNDTRIPTIME = 'o'; 
  public static final char SERVICETIME = 'e';
  public static final char PAGERENDERTIME = 'p'; 
  public static final char TIMEONPAGE = 'i';
  public static final char SEARCHSTRINGVIOLATION = 'C';
  public static final char SEARCHSTRINGAFFIRMATION = 'I';
  public static final char AGGREGATESIZE = 'g';
  public static final char PORTNUMBER = 'P';
  public static final char SESSIONID = 'O';
  /**
   * IISDATE and IISTIME fire events under those same upper-case names.
   */
  public static final char IISDATE = 'Z';
  public static final char IISTIME = 'z';
  
  /** The Vector to hold any parsing errors that are encountered.
   *
   */
  protected Vector errors;
    
		
  static {
    traceService = ParserTraceService.getTraceService("ParserBean");
  }

			
  /**
   * Listeners can only be added after construction, so they see events from the first parse call
   * onwards.
   */
  public ParserBean( String[] templates ) throws LogTemplateException
  {
    traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Entering ParserBean(String[])");
    // Initialize the PropertyChangeSupport object
    propertyChangeSupport = new PropertyChangeSupport( this );

    this.templates = templates;	
    // Because this.templates is the caller's array, the caller's elements become unescaped too; an
    // illegal escape makes unescape throw LogTemplateException and construction fails.
    for( int i = 0; i <templates.length; i++ )
      if( !validate( templates[i] ) )
	{
	  // Write a debug entry
	  traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Invalid Template <"+templates[i]+">" );
	  throw new LogTemplateException("Template failed validation");
	}
      else
	templates[i] = unescape(templates[i]);
    errors = new Vector();
    traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Exiting ParserBean(String[])");
  } // ParserBean::Constructor
		

  //**************************************************************************
  //	Method:			parse					 	  
  //	Description:	Parses a In string according to the templates set
  //**************************************************************************
  public boolean parse( String source ) throws ParseException, ExecutionFailedException
  {
    try{
      traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Entering parse(String)");
      boolean match = false;
      // Size before this line is tried, so errors recorded by templates that fail can be dropped
      // if a later one matches.
      int errorCount = errors.size();
      for( int i = 0; i < templates.length && !match; i++ )
	{
	  String template = templates[i];
	  traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "try <"+source+"> against "+templates[i]);
	  // sp and se walk the source line, tp and te walk the template; each template restarts both
	  // from 0.
	  int sp = 0;
	  int se = source.length();
	  int tp = 0;
	  int te = template.length();
	  // Leaving this loop before the end of the template means no match
	  templateLoop:
	  while( true )
	    {
	      // Only the template has to be used up: with template "a" and source "ab", the 'a'
	      // matches and the trailing 'b' is ignored.
	      if( tp >= te )
		{
		  match = true;
		  break;
		}
	      char c = template.charAt(tp);
	      switch( c )
		{
		case MARKER:
		  tp++;
		  c = template.charAt( tp );
		  // Character 0 stands for end of source, so a line that ends early never equals the
		  // expected char.
		  if( c == MARKER )
		    { //The template contains two '%' characters making
		      // an escaped '%' char and we must match the source
		      char s = sp < se ? source.charAt(sp++) : 0;
		      if( s != c )
			{
			  try
			    {
			      throw new ParseException("Parse Error: template char "+c+" source char "+s);
			    }
			  catch(ParseException e)
			    {
			      insertError(source, e.getMessage());
			      traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Parse Error, template char "+c+" source char "+s );
			      break templateLoop;
			    }
			}
		    }
		  else
		    { // Consume chars until we find the terminator
		      // tp now points at the terminator, the template char right after the key letter, or
		      // 0 when the key is last, meaning read to the end of the source.
		      tp++;
		      char term;
		      if( tp >= template.length() )
			term=0;
		      else
			term = template.charAt(tp);
		      StringBuffer val = new StringBuffer();
		      char s;
		      // Reads source up to and including the terminator; the terminator is used up in the
		      // source here and in the template by the tp++ at the bottom of the outer loop.
		      while( true )
			{
			  if( sp >= se )
			    s = 0;
			  else
			    s = source.charAt(sp++);
			  // When the source runs out before a nonzero terminator, the 0 gets appended, but the
			  // error branch below then discards val.
			  if( s != term )
			    val.append(s);
			  else
			    break;
			  if( s == 0 )
			    break;
			}
		      if( s != 0 || term == 0 )
			{
			  try
			    {
			      handle( c, val.toString() );
			    }
			  catch(ParseException e)
			    { // Unrecognized key: try the next template
			      // Events already fired for earlier fields of this template are not taken back
			      // when it is abandoned here or at any other break.
			      break templateLoop;
			    }
			}
		      else
			{
			  try
			    {
			      throw new ParseException("Parse error, did not find trailing terminator"+term);
			    }
			  catch(ParseException e)
			    {
			      insertError(source, e.getMessage());
			      traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Parse error, did not find trailing terminator"+term );
			      break templateLoop;
			    }
			}
		    }
		  break;
				
		default:
		  char s = sp < se ? source.charAt(sp++) : 0;
		  if( s != c )
		    {
		      try
			{
			  throw new ParseException("Parse Error, template char "+c+" source char "+s);
			}
		      catch(ParseException e)
			{
			  insertError(source, e.getMessage());
			  traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Parse Error, template char "+c+" source char "+s );
			  break templateLoop;
			}
		    }
		}
	      // Steps past the char just matched, or past the terminator after a field.
	      tp++;
	    }
	}
      // Errors from every template tried for this line remain, plus this one.
      if( !match )
	{
	  traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "No matching templates found" );
	  try
	    {
	      throw new ParseException("No matching templates found");
	    }
	  catch(ParseException e)
	    {
	      insertError(source, e.getMessage());
	      traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Exiting parse(String)" );
	      return false;
	    }
	}
      traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Success" );
      // Drop the errors of the templates tried before the one that matched
      errors.setSize( errorCount );
      // When we are done with processing a full row,
      // fire a change event with the name "recordTerminated".
      oldValue = null;
      // Any non-null value works; STMListener reacts only to the property name.
      newValue = "blah";
      // Fired only after a full match, so listeners see all field events of the line before this
      // one.
      firePropertyChange("recordTerminated", oldValue, newValue);
      traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Exiting parse(String)");
      return true;
    } catch (StringIndexOutOfBoundsException e){
      insertError(source, e.getMessage());
      return false;
    }
  }//ParserBean::parse

  
  //**************************************************************************
  //	Method:			handle		  
  //	Description:	Attaches a parsed In clip to its database column.
  //**************************************************************************
  private void handle( char key, String value ) throws ParseException
  {
    // Each case maps a key letter to a property name and fires the captured text unchanged with a
    // null old value, so PropertyChangeSupport never suppresses the event; JUNK captures text
    // without firing.
    traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Parsed: "+key+"="+value);
    switch( key )
      {
      case REMOTE_USER:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "User is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "remoteUser", oldValue, newValue );
	break;
      case USER_NAME:
		traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "UserName is "+value);
		oldValue = null;
		newValue = value;
		firePropertyChange( "userName", oldValue, newValue );
		break;
      case REMOTE_HOST:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Requesting host is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "remoteHost", oldValue, newValue );
	break;
      case REQ_FILE:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Request file is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "requestedURL", oldValue, newValue );
	break;
      case USERAGENT:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "User Agent is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "userAgent", oldValue, newValue );
	break;
      case REFERER:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Referrer is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "referrerURL", oldValue, newValue );
	break;
      case HOURS:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Hours is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "hours", oldValue, newValue );
	break;
      case MINUTES:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Minutes is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "minutes", oldValue, newValue );
	break;
      case SECONDS:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Seconds is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "seconds", oldValue, newValue );
	break;
      case MONTH:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Month is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "month", oldValue, newValue );
	break;
	case TEXT_MONTH:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Month is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "textMonth", oldValue, newValue );
	break;
      case DAY:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Day is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "day", oldValue, newValue );
	break;
      case SHORT_YEAR:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Year is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "shortYear", oldValue, newValue );
	break;
      case LONG_YEAR:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Year is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "longYear", oldValue, newValue );
	break;
      case CLFDATE:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "CLF Date" + value);
	// The offset is the text after the first space and gets a '+' if it has no sign: "X 0700"
	// becomes "X +0700", while "X -0700" is passed on as is; with no space, '+' is put before the
	// whole value.
	String gmtOffSet = value.substring(value.indexOf(" ") + 1, value.length());
	String clfDate = null;
	// Make sure the GMT offset carries a sign
	if (!gmtOffSet.startsWith("-") && !gmtOffSet.startsWith("+")) 
	  clfDate = value.substring(0, value.indexOf(" ") + 1) + "+" + gmtOffSet;
	else clfDate = value;
	oldValue = null;
	newValue = clfDate;
	firePropertyChange( "clfDate", oldValue, newValue );
	break;

      case IISDATE:
		traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "IISDATE is "+value);
		oldValue = null;
		newValue = value;
		firePropertyChange( "IISDATE", oldValue, newValue );
		break;
      case IISTIME:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "IISTIME is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "IISTIME", oldValue, newValue );
	break;
      case METHOD:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Method is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "method", oldValue, newValue );
	break;
      case STATUS:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Status is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "status", oldValue, newValue );
	break;
      case BYTES:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Bytes is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "bytes", oldValue, newValue );
	break;
      case HTTPVERSION:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "HTTP Version is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "httpVersion", oldValue, newValue );
	break;
      case JUNK :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Ignore junk: "+value);
	break;
      case RECORDID :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Record ID is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "recordID", oldValue, newValue );
	break;
      case TASKINFOID :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Task Info ID is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "taskInfoID", oldValue, newValue );
	break;
      case SERVERIP:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "ServerIP is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "serverIP", oldValue, newValue );
	break;
      case ROUNDTRIPTIME :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "RTT is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "RTT", oldValue, newValue );
	break;
      case SERVICETIME :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "ST is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "ST", oldValue, newValue );
	break;
      case PAGERENDERTIME :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "PRT is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "PRT", oldValue, newValue );
	break;
      case PORTNUMBER : 
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "PN is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "PN", oldValue, newValue );
	break;
      case TIMEONPAGE :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "TOP is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "TOP", oldValue, newValue );
	break;
      case SEARCHSTRINGAFFIRMATION :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "SSA is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "SSA", oldValue, newValue );
	break;
      case SEARCHSTRINGVIOLATION : 
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "SSV is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "SSV", oldValue, newValue );
	break;
      case AGGREGATESIZE :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "AS is "+value);
	// With "0" as the old value, PropertyChangeSupport drops the event whenever the parsed value
	// is also "0".
	oldValue = "0";
	newValue = value;
	firePropertyChange( "AS", oldValue, newValue );
	break;
      case SESSIONID :
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "SID is "+value);
	oldValue = null;
	newValue = value;
	firePropertyChange( "SID", oldValue, newValue );
	break;
      // Letters declared above that have no case here, such as 'A', 'T', 'a' and 'G', also land
      // here, so a template using them never matches.
      default:
	traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Parse Error: Unrecognized key "+key );
	throw new ParseException("Unrecognized key "+key );
      }
  } // ParserBean::handle
  
  //**************************************************************************
  //	Method:			validate		  
  //	Description:	Checks the format of the In templates
  //**************************************************************************
  private static boolean validate( String template )
  {
    // Lets assume the template is valid for now!
    return true;
  }
		
  //**************************************************************************
  //	Method:			unescape	  
  //	Description:	Converts a templates escaped characters to their
  //					proper values. 
  //**************************************************************************
  private static String unescape( String s ) throws LogTemplateException
  {
    // Create a work area to build up the new string
    StringBuffer buff = new StringBuffer();
    // The loop stops before this last index, so s.charAt(i+1) is always in range.
    int escIndex = s.length()-1;

    int i = 0;
    for( ; i < escIndex; i++ )
      {
	if( s.charAt(i) == '\\' )
	  {
	    // Only \n, \r, \t and \\ are accepted; any other char after a backslash rejects the whole
	    // template.
	    switch( s.charAt(i+1) )
	      {
	      case 'n':
		buff.append('\n');
		break;
	      case 'r':
		buff.append('\r');
		break;
	      case 't':
		buff.append('\t');
		break;
	      case '\\':
		buff.append('\\');
		break;				
	      default:
		traceService.log( ParserTraceService.PARSER, TraceSwitches.MICRO, "Parse Error, illegal escape character in template" );
		throw new LogTemplateException("Illegal escape character");
	      }
	    // Skip the escaped character
	    i++;
	  }
	else
	  buff.append( s.charAt(i) );
      }
    // The last character is kept unless an escape sequence used it
    if( i == escIndex )
      buff.append( s.charAt(escIndex) );
    // Trace for the chars a, \, t, b: 'a' is copied, the escape becomes a tab and i skips to 2,
    // the loop ends with i == 3, and 'b' is appended; a lone backslash as the final char is kept
    // as is.
    return buff.toString();
  } // ParserBean::unescape


  /**
   * Add property change listener
   *
   */
  public void addPropertyChangeListener( PropertyChangeListener l ) {
    // Listeners added here receive every field event and the recordTerminated event from parse.
    propertyChangeSupport.addPropertyChangeListener( l );
  } // addPropertyChangeListener( PropertyChangeListener l )
  
  /**
   * Remove property change listener.
   *
   */
  public void removePropertyChangeListener( PropertyChangeListener l ) {
    propertyChangeSupport.removePropertyChangeListener( l );
  } // removePropertyChangeListener( PropertyChangeListener l )


  /**
   * Fires a property change event with the following parameters:
   * @param   pPropertyColName            java.lang.String
   * @param   pOldValue                   java.lang.Object
   * @param   pNewValue                   java.lang.Object
   */
  public void firePropertyChange( String pPropertyColName,
				  Object pOldValue,
				  Object pNewValue ) {
    // Delivery is synchronous, so an exception thrown by a listener propagates through handle and
    // out of parse.
    propertyChangeSupport.firePropertyChange( pPropertyColName,
					      pOldValue,
					      pNewValue );
  } // firePropertyChange( String, Object, Object )

  /** Insert a Parse Error message into our Vector. */
  public void insertError( String source, String error )
    throws ExecutionFailedException
  {
    int numErrors = errors.size();
    // The cap counts every entry in the Vector, including errors from earlier lines.
    if( numErrors < 500 )
      {
	// Filter for the end of file marker and log our error.
	if( !source.equals( "EOL" ) )
	  {
	    // Each entry holds the full source line, then a newline and tab, then the message.
	    errors.addElement("Error Parsing "+source+"\n\t"+error);
	  }
      }
    else
      {
	// All 500 held errors are printed before aborting; the error at hand is not added.
	for( int i = 0; i < numErrors; i++ )
	  System.out.println( errors.elementAt(i) );
		
	// parse catches only StringIndexOutOfBoundsException, so this exception passes out of parse to
	// its caller.
	throw new ExecutionFailedException("Aborted Task.  Excess number of Parse Errors." );
      }
  } // ParserBean::insertError

  
}
