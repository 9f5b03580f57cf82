/*
 * Task step that decodes a received SOAP response into a LoginResponse. create and init bind the
 * result holder and record the envelope, response tag, array mode and return type, and onReady
 * passes the object to TaskRunner.run. onValue parses the inherited data bytes, finds the element
 * named by responseTag and decodes it by arrayMode and returnType. It assigns the value to the
 * inherited login field and calls complete, or calls fail if the element is absent. The built-in
 * branches produce only strings, decoded Base64 and primitive arrays, so a LoginResponse must come
 * from the envelope's parseValue overloads.
 */
package com.teltatra.soap2;

import com.teltatra.collections.Base64Codec;
import com.teltatra.core.tasks.BytesHolder;
import com.teltatra.core.tasks.BytesStepSix;
import com.teltatra.core.tasks.ValueListener;
import com.teltatra.soap.LoginResponse;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SoapRecordCall extends BytesStepSix implements ValueListener {
   public SoapEnvelope envelope;
   public String responseTag;
   public int arrayMode;
   public String returnType;

   /**
    * Constructs and initialises in one expression; result is the holder given to bind.
    */
   public static SoapRecordCall create(SoapEnvelope envelope, String returnType, String responseTag, int arrayMode, BytesHolder result) {
      SoapRecordCall call = (new SoapRecordCall()).init(envelope, returnType, responseTag, arrayMode, result);
      return call;
   }

   /**
    * The value argument is unused; the received message is read from data.
    */
   @Override
   public void onValue(Object value) {
      SimpleXmlParser envelopeParser = SimpleXmlParser.fromBytes(this.data);
      // Locates the response element anywhere in the parsed message; null means the tag was not
      // present.
      SimpleXmlParser bodyParser = SimpleXmlParser.findElement(envelopeParser, this.responseTag);
      if(bodyParser == null) {
         // On failure complete is not reached and login keeps its previous value.
         this.fail(0, "Could not find the result tag in received SOAP message.");
      } else {
         Object result = null;
         // Mode 0 decodes a single value, and any non-zero mode decodes arrays.
         if(this.arrayMode == 0) {
            if(StringUtils.areEqual(this.returnType, "string")) {
               // Uses the first content of the found element itself for a single string.
               result = bodyParser.getContentAt(0);
            } else if(StringUtils.areEqual(this.returnType, "base64Binary")) {
               result = Base64Codec.decode(bodyParser.getContentAt(0));
            } else {
               // Other scalar types, including a record type here, go to the envelope's scalar
               // parseValue, which is null in the base class.
               result = this.envelope.parseValue(this.returnType, bodyParser.getContentParser());
            }
         } else if(StringUtils.areEqual(this.returnType, "int")) {
            String[] contents = bodyParser.getContentParser().getContents();
            int[] array = new int[contents.length];

            for(int k = 0; k < contents.length; ++k) {
               int x = StringUtil.parseInt(contents[k]);
               array[k] = x;
            }

            result = array;
         } else if(StringUtils.areEqual(this.returnType, "boolean")) {
            String[] contents = bodyParser.getContentParser().getContents();
            boolean[] array = new boolean[contents.length];

            for(int k = 0; k < contents.length; ++k) {
               boolean x = StringUtil.parseBool(contents[k]);
               array[k] = x;
            }

            result = array;
         } else if(StringUtils.areEqual(this.returnType, "long")) {
            String[] contents = bodyParser.getContentParser().getContents();
            long[] array = new long[contents.length];

            for(int k = 0; k < contents.length; ++k) {
               long x = StringUtil.parseLong(contents[k]);
               array[k] = x;
            }

            result = array;
         } else if(StringUtils.areEqual(this.returnType, "float")) {
            String[] contents = bodyParser.getContentParser().getContents();
            float[] array = new float[contents.length];

            for(int k = 0; k < contents.length; ++k) {
               float x = StringUtil.parseFloat(contents[k]);
               array[k] = x;
            }

            result = array;
         } else if(StringUtils.areEqual(this.returnType, "double")) {
            String[] contents = bodyParser.getContentParser().getContents();
            double[] array = new double[contents.length];

            for(int k = 0; k < contents.length; ++k) {
               double x = StringUtil.parseDouble(contents[k]);
               array[k] = x;
            }

            result = array;
         } else if(StringUtils.areEqual(this.returnType, "string")) {
            // In array mode, string results are the unconverted String[] of contents.
            result = bodyParser.getContentParser().getContents();
         } else {
            // Remaining array types are passed to the envelope's parseArray through parseValue.
            result = this.envelope.parseValue(this.arrayMode, this.returnType, bodyParser.getContentParser());
         }

         // Results other than a LoginResponse or null throw ClassCastException at this cast,
         // before complete.
         this.login = (LoginResponse)result;
         this.complete();
      }
   }

   /**
    * Sets up a freshly created call and returns it.
    */
   public final SoapRecordCall init(SoapEnvelope envelope, String returnType, String responseTag, int arrayMode, BytesHolder result) {
      // bind must take the caller's holder first; the stored fields are consumed later by onValue.
      super.bind(result, null);
      this.envelope = envelope;
      this.responseTag = responseTag;
      this.arrayMode = arrayMode;
      this.returnType = returnType;
      return this;
   }

   @Override
   public void onReady() {
      // Submits this object to TaskRunner.run with a null extra argument.
      TaskRunner.run(this, null);
   }
}
