/*
 * Holds a list of parsed JSON values and builds it from a JsonReader, then writes it back out as
 * text. The reading constructor accepts , or ; as separators, stores null for an empty slot and
 * allows one trailing separator before the closing bracket.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {

	private Vector items = new Vector();

	public JsonArray() {
		super();
	}

	public JsonArray(JsonReader reader)
	   throws JsonException
	{
	   this();
	    
	    // Consumes the opening bracket without checking which character it is.
	    reader.nextNonWhiteSpace();

	    if (reader.nextNonWhiteSpace() == ']') // we have an empty array 
	    {
	       return;
	    }

	    reader.back();

	    for (;;) 
	    {
	    	
	       // A separator where a value is expected marks an empty slot: "[1,,2]" yields 1, null,
	       // 2.
	       if (reader.nextNonWhiteSpace() == ',') 
	       {      // empty slot
	          reader.back();
	          items.addElement(null); 
	       }
	       else
	       {
	          reader.back();
	          items.addElement(reader.readValue()); 
	       }
	       
	       switch (reader.nextNonWhiteSpace())
	       {
	        case ',': case ';':  // array items are separated by , or ;
	          
	          // A trailing separator is accepted, so "[1,]" yields a single element.
	          if (reader.nextNonWhiteSpace() == ']') // no more elements 
	          {
	             return;
	          }
	          reader.back();
	          continue;
	          
	        case ']':
	           return;
	           
	        default:
	           throw reader.error("Expected a ',' or ']'");
	       }
	    }
		
	}

	private String join(String separator) 
	throws
		JsonException
	{
	   int iMax = items.size();
	   StringBuffer sb = new StringBuffer();
	   
	   for (int i = 0; i < iMax; i++) 
	   {
	      if (i > 0) 
	      {
	         sb.append(separator);
	      }
	      // Each element is written through JsonParser.encode, including null slots.
	      sb.append(JsonParser.encode(items.elementAt(i)));
	   }
	   return sb.toString();
	}
	
	public final String toString() 
	{
	   try {
	      return "[" + join(",") + "]";
	   }
	   catch (Exception e) {
	      // Returns null instead of text if encoding any element fails.
	      return null;
	   }
	}

}
