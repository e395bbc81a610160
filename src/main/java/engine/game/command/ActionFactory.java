package engine.game.command;

import android.util.Log;

import engine.game.data.EventCommand;
import engine.game.scene.AdvancedUiScene;

import app.game.Settings;

public class ActionFactory {

    private ScriptCommands commandFactory;
 
    public ActionFactory(){
        commandFactory = new ScriptCommands();
    }
    /**
     * 创建指令
     */
    public GameAction create(EventCommand eventCommand, StoryProcessor storyActor){
        /*
        * 通过eventCommand分类型进行解析生成不同的*command
         */
        GameAction command = null;
        if(eventCommand != null){
            // The shared factory is rebound to this event before each inner command is
            // constructed, so commands read the current binding at creation.
            commandFactory.bind(eventCommand, storyActor);
            // 按事件编号创建对应指令
            switch(eventCommand.type){
                case 101:
                    command = commandFactory.new Event101Command();
                    break;
                case 100:
                    command = commandFactory.new Event100Command();
                    break;
                case 103:
                    command = commandFactory.new Event103Command();
                    break;
                case 151:
                    command = commandFactory.new Event151Command();
                    break;
                case 150:
                    command = commandFactory.new Event150Command();
                    break;
                case 102:
                    command = commandFactory.new Event102Command();
                    break;
                case 109:
                    command = commandFactory.new Event109Command();
                    break;
                case 108:
                    command = commandFactory.new Event108Command();
                    break;
                case 104:
                    command = commandFactory.new Event104Command();
                    break;
                case 112:
                    command = commandFactory.new Event112Command();
                    break;
                case 251:
                    command = commandFactory.new Event251Command();
                    break;
                case 253:
                    command = commandFactory.new Event253Command();
                    break;
                case 252:
                    command = commandFactory.new Event252Command();
                    break;
                case 200:
                    command = commandFactory.new Event200Command();
                    break;
                case 209:
                    command = commandFactory.new Event209Command();
                    break;
                case 207:
                    command = commandFactory.new Event207Command();
                    break;
                case 204:
                    command = commandFactory.new Event204Command();
                    break;
                case 202:
                    command = commandFactory.new Event202Command();
                    break;
                case 208:
                    command = commandFactory.new Event208Command();
                    break;
                case 205:
                    command = commandFactory.new Event205Command();
                    break;
                case 203:
                    command = commandFactory.new Event203Command();
                    break;
                case 201:
                    command = commandFactory.new Event201Command();
                    break;
                case 206:
                    command = commandFactory.new Event206Command();
                    break;
                case 214:
                    command = commandFactory.new Event214Command();
                    break;
                case 211:
                    command = commandFactory.new Event211Command();
                    break;
                case 212:
                    command = commandFactory.new Event212Command();
                    break;
                case 210:
                    command = commandFactory.new Event210Command();
                    break;
                case 215:
                    command = commandFactory.new Event215Command();
                    break;
                case 219:
                    command = commandFactory.new Event219Command();
                    break;
                case 1010:
                    command = commandFactory.new Event1010Command();
                    break;
                case 1011:
                    command = commandFactory.new Event1011Command();
                    break;

                case 213:
                    command = commandFactory.new Event213Command();
                    break;
                case 3001:
                    command = commandFactory.new Event3001Command();
                    break;
                case 4062:
                    command = commandFactory.new Event4062Command();
                    break;
                case 601:
                    command = commandFactory.new Event601Command();
                    break;
                case 216:
                    command = commandFactory.new Event216Command();
                    break;
                case 400:
                    command = commandFactory.new Event400Command();
                    break;
                case 302:
                    command = commandFactory.new Event302Command();
                    break;
                case 301:
                    command = commandFactory.new Event301Command();
                    break;
                case 303:
                    command = commandFactory.new Event303Command();
                    break;
                case 307:
                    command = commandFactory.new Event307Command();
                    break;
                case 308:
                    command = commandFactory.new Event308Command();
                    break;
                case 309:
                    command = commandFactory.new Event309Command();
                    break;
                case 501:
                    command = commandFactory.new Event501Command();
                    break;
                case 502:
                    command = commandFactory.new Event502Command();
                    break;
                case 503:
                    command = commandFactory.new Event503Command();
                    break;
                case 504:
                    command = commandFactory.new Event504Command();
                    break;
                case 505:
                    command = commandFactory.new Event505Command();
                    break;
                case 506:
                    command = commandFactory.new Event506Command();
                    break;
                case 507:
                    command = commandFactory.new Event507Command();
                    break;
                case 508:
                    command = commandFactory.new Event508Command();
                    break;
                case 600:
                    command = commandFactory.new Event600Command();
                    break;
                case 406:
                    command = commandFactory.new Event406Command();
                    break;
                case 401:
                    command = commandFactory.new Event401Command();
                    break;
                case 404:
                    command = commandFactory.new Event404Command();
                    break;
                case 402:
                    command = commandFactory.new Event402Command();
                    break;
                // A comment line is rewritten into a real event and built recursively; if it
                // cannot be translated the result is null.
                case 107: // 注释
                    EventCommand newEventCommand = parseComment(eventCommand, storyActor);
                    if(newEventCommand != null){
                        command = create(newEventCommand, storyActor);
                    }
                    break;
                case 217:
                    command = commandFactory.new Event217Command();
                    break;
                case 220:
                    command = commandFactory.new Event220Command();
                    break;
                case 221:
                    command = commandFactory.new Event221Command();
                    break;
                case -2: // call_pay
                    command = commandFactory.new CallPayCommand();
                    break;
                case 218:
                    command = commandFactory.new Event218Command();
                    break;
                // Unknown event types return null; callers must handle a missing command.
                default:
                    break;
            }
        }
        return command;
    }


    public EventCommand parseComment(EventCommand eventCommand, StoryProcessor storyActor){
        /*
        * 将注释转成事件指令
        */
        String comment = eventCommand.args[0];
        // 支付调用
        if(comment.equals("call_pay")){
            // A pay call becomes the internal type -2 only while the advanced UI scene is showing;
            // elsewhere the comment is dropped.
            if(Settings.renderer instanceof AdvancedUiScene){
                return new EventCommand(-2, 0,
                        0, null);
            }
            return null;
        }
        // 调领取
        if(comment.equals("call_award")){
            return null;
        }
        // 计算购买信息
        if(comment.indexOf("计算购买信息") >= 0){
        }

        // 普通注释，检测是否符合@i~事件格式
        if(comment.indexOf("@i~") != 0){
            return null;
        }

        try {
            String commandString = comment.substring(3);
            Log.d("注释转译-详细内容", ""+commandString);

            // The digits after "@i~" are split on "|": field 0 is the event type, field 1 the
            // argument count, the rest the arguments; "|" is escaped because split takes a regex.
            String [] array = commandString.split("\\|");
            Log.d("注释转译-详细内容", ""+array.length);
            if(array.length<2){
                return null;
            }
            int argsCount = Integer.valueOf(array[1]);
            // Rejects a count that does not match the fields present, e.g. "@i~101|2|a|b" passes
            // but "@i~101|3|a|b" yields null.
            if(argsCount != array.length-2){
                return null;
            }
            int commentSubType = Integer.valueOf(array[0]);
            Log.d("注释转译-事件编号", ""+commentSubType);
            // A comment may not expand into another comment, which would otherwise recurse through
            // create again.
            if(commentSubType == 107){
                return null;
            }

            String [] commentArgs = new String[array.length-2];
            Log.d("注释转译-时间内容", ""+commentArgs);
            System.arraycopy(array, 2, commentArgs, 0, commentArgs.length);
            // The new command keeps the subtype of the comment it came from.
            EventCommand newEventCommand = new EventCommand(commentSubType, eventCommand.subtype, argsCount, commentArgs);
            return newEventCommand;
        }catch (Exception e){

        }
        return null;
    }
}
