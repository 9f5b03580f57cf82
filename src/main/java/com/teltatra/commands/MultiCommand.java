/*
 * Packs two commands into one "MultiCommand" string and runs its parts in order. buildCommand
 * flattens each sub-command by turning its parentheses into square brackets and its commas into
 * '#', so the outer command's own comma separates the two. layout reverses this for each argument:
 * it splits off the bracketed part on '#', looks the name up through ViewDefinition.find and runs
 * that command with its own argument holder. initConstants must run first, because commandName and
 * separators are set there.
 */
package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.Vector2;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MultiCommand extends ViewDefinition {
   public static String commandName;
   public static char[] separators;
   /**
    * Shared stop flag. If anything sets it to true while a sub-command runs, the loop ends before
    * the next sub-command. layout clears it before and after the loop so it does not carry into
    * the next run.
    */
   public static boolean aborted;

   public static void initConstants() {
      aborted = false;
      commandName = "MultiCommand";
      separators = new char[]{'#'};
   }

   public static MultiCommand create() {
      return (new MultiCommand()).init();
   }

   /** Nests two commands by rewriting their brackets and commas into "[", "]" and "#". */
   public static String buildCommand(String first, String second) {
      first = StringUtils.replace(StringUtils.replace(StringUtils.replace(first, "(", "["), ")", "]"), ",", "#");
      second = StringUtils.replace(StringUtils.replace(StringUtils.replace(second, "(", "["), ")", "]"), ",", "#");
      // For example, "PushMenu(Shop,2)" and "PopMenu()" become
      // "MultiCommand(PushMenu[Shop#2],PopMenu[])".
      return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), first), ","), second), ")");
   }

   public final MultiCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      aborted = false;

      for(int i = 0; i < args.args.length; ++i) {
         String currentCommand = args.args[i];
         int bracketIdx = StringUtils.indexOf(currentCommand, '[');
         // Each sub-command gets a fresh Vector2 that copies the caller's x and y, so setting one
         // part's args leaves the others alone. The incoming args must be a Vector2 for this cast.
         Vector2 currentArgs = Vector2.create(((Vector2)args).x, ((Vector2)args).y);
         if(bracketIdx != -1) {
            // The text between '[' and the first ']' is taken by length. For "PushMenu[Shop#2]",
            // '[' is at 8 and ']' at 15, so it takes 6 characters from 9, giving "Shop#2", which
            // splits into "Shop" and "2".
            String argsString = StringUtils.substr(currentCommand, bracketIdx + 1, StringUtils.indexOf(currentCommand, ']') - bracketIdx - 1);
            // Empty brackets such as "PopMenu[]" skip the split, so the sub-command keeps the args
            // that Vector2.create gave it.
            if(argsString.length() > 0) {
               currentArgs.args = StringUtils.split(argsString, separators);
            }

            currentCommand = StringUtils.substr(currentCommand, 0, bracketIdx);
         }

         // Names that find does not resolve are skipped, and the loop moves on to the next part.
         ViewDefinition cmd = ViewDefinition.find(currentCommand);
         if(cmd != null) {
            cmd.layout(invoker, currentArgs);
         }

         if(aborted) {
            break;
         }
      }

      aborted = false;
   }

   @Override
   public String getKey() {
      return commandName;
   }
}
