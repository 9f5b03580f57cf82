/*
 * Turns a Base64 string into a map of language keys to text. After decoding, the text is read as
 * Latin-1, split into entries on ";" and each entry split on ":". An empty input leaves the map
 * empty.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.app.util.TextSplit;
import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.Logger;
import com.teltatra.collections.StringStringMap;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.strings.StringOps;

public class LocalizationLoader {
   public StringStringMap strings = StringStringMap.create();

   public static LocalizationLoader create() {
      return (new LocalizationLoader()).init();
   }

   public static LocalizationLoader parse(String json) {
      return (new LocalizationLoader()).load(json);
   }

   public final LocalizationLoader init() {
      return this;
   }

   public final StringStringMap getStrings() {
      return this.strings;
   }

   /**
    * Only entries that split into exactly two parts are stored, and the first value for a key
    * wins. Example: decoded "en:Hello;fr:Bonjour;en:Hi" gives en=Hello and fr=Bonjour, and logs a
    * warning for "en : Hi".
    */
   public final LocalizationLoader load(String localizationString) {
      if (!StringOps.isEmpty(localizationString)) {
         byte[] decrypted = Base64Codec.decode(StringUtil.toLatin1Bytes(localizationString));
         String decryptedString = StringUtil.latin1ToString(decrypted);
         String[] languageSplit = TextSplit.splitByDelimiter(decryptedString, ";");

         for(int i = 0; i < languageSplit.length; ++i) {
            String[] splitString = TextSplit.splitByDelimiter(languageSplit[i], ":");
            if (splitString.length == 2) {
               if (!this.getStrings().containsKey(splitString[0])) {
                  this.getStrings().put(splitString[0], splitString[1]);
               } else {
                  Logger.logWarn(StringOps.concat(StringOps.concat(StringOps.concat("More than one localization found for language ", splitString[0]), " : "), splitString[1]), null);
               }
            }
         }
      }

      return this;
   }
}
