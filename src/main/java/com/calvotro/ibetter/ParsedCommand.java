/*
 * Turns the semicolon-separated "name" string of a JSON message into commands with quoted
 * arguments. parseCommands keeps only pieces that CommandType.fromString does not map to None.
 * execute handles "tid" commands by storing a key/value pair in SessionStore.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParsedCommand {
    public String[] args;

    public CommandType type;

    public static List<ParsedCommand> parseCommands(JSONObject message) {
        List<ParsedCommand> commands = new ArrayList<>();
        // A null message, or one whose name is missing or empty, yields an empty list.
        if(message == null) return commands;

        String cmd = message.optString("name","");

        String[] machedCommands = null;

        if(!TextUtils.isEmpty(cmd))
        {
            machedCommands = cmd.split(";");
        }
        if(machedCommands == null) return commands;

        for(int i = 0; i<machedCommands.length; i++){
            CommandType type = CommandType.fromString(machedCommands[i]);
            if(type != CommandType.None){
                ParsedCommand command = new ParsedCommand(machedCommands[i],type);
                String current = machedCommands[i];
                String[] result = null;
                List<String> args = new ArrayList<>();
                int beginIndex = current.indexOf('(');
                int endIndex = current.lastIndexOf(')');
                // Arguments come from the text between the first '(' and the last ')'. For ('tid',
                // 'a', 'b') the split leaves three pieces with stray outer quotes, which are
                // stripped below to give tid, a and b. Without such a pair, args stays null.
                if(beginIndex != -1 && endIndex != -1 && endIndex > beginIndex ){
                    beginIndex += 1;
                    // The -1 limit keeps an empty last argument, so ('a','') gives a and an empty
                    // string.
                    String[] matchedArgs = current.substring(beginIndex, endIndex).split("' *, *'", -1);
                    for(String s : matchedArgs){
                        args.add(s.trim().replaceAll("'","").replaceAll("\"",""));
                    }
                    result = args.toArray( new String[0]);
                }
                command.args = result;
                commands.add(command);
            }

        }
        return commands;
    }

    public ParsedCommand(String cmd,CommandType type){
        this.type = type;
    }

    public static void execute(ParsedCommand command){
        String[] args = command.args;
        // Only exactly three args are handled; tid, a, b stores a mapped to b, and an empty key or
        // value is skipped.
        if(args == null || args.length != 3){
            return;
        }
        if (TextUtils.equals("tid",args[0])){
            SessionStore store = SessionStore.getInstance(AppGlobals.getInstance().context);
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2]))
            {
                store.put(args[1], args[2]);
            }
        }

    }
}
