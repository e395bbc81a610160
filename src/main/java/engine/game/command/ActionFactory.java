/*
 * Turns script event records into executable GameAction objects. create switches on the event's
 * numeric type and builds the matching inner-class command from a single ScriptCommands instance,
 * after binding that instance to the event and the story processor. Comment events (type 107) go
 * through parseComment. It rewrites a comment of the form "@i~type|count|args..." or the
 * "call_pay" keyword into a new event, which create then handles in a second pass. Unknown types,
 * null events and comments that don't convert all yield null, so callers must check the result.
 */
package engine.game.command;

import android.util.Log;

import engine.game.data.EventCommand;
import engine.game.scene.AdvancedUiScene;

import app.game.Settings;

public class ActionFactory {

    /**
     * One ScriptCommands instance is shared by every command this factory builds, since each
     * command is an inner class of it; it is rebound on each create call rather than replaced.
     */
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
            // Binding must come before the inner-class instantiation below so the shared outer
            // instance holds this event and actor when the command is built; a later create call
            // rebinds it to the next event.
            commandFactory.bind(eventCommand, storyActor);
            // 按事件编号创建对应指令
            switch(eventCommand.type){
                case 101:
                    command = commandFactory.new ConditionalBranchAction();
                    break;
                case 100:
                    command = commandFactory.new WaitCommand();
                    break;
                case 103:
                    command = commandFactory.new SetBackgroundCommand();
                    break;
                case 151:
                    command = commandFactory.new SetTextAutoCommand();
                    break;
                case 150:
                    command = commandFactory.new AutoPlayCommand();
                    break;
                case 102:
                    command = commandFactory.new RefreshPageAction();
                    break;
                case 109:
                    command = commandFactory.new PauseAction();
                    break;
                case 108:
                    command = commandFactory.new SafePrevAction();
                    break;
                case 104:
                    command = commandFactory.new AddChatMessageCommand();
                    break;
                case 112:
                    command = commandFactory.new AutoPlayAction();
                    break;
                case 251:
                    command = commandFactory.new ChangeStateCommand();
                    break;
                case 253:
                    command = commandFactory.new ExitCommand();
                    break;
                case 252:
                    command = commandFactory.new ClearSequenceCommand();
                    break;
                case 200:
                    command = commandFactory.new ConditionalJump();
                    break;
                case 209:
                    command = commandFactory.new SkipSteps();
                    break;
                case 207:
                    command = commandFactory.new WaitFrames();
                    break;
                case 204:
                    command = commandFactory.new MenuSelect();
                    break;
                case 202:
                    command = commandFactory.new AddMarkerCommand();
                    break;
                case 208:
                    command = commandFactory.new SetVariable();
                    break;
                // Some codes map to the same class: 205 builds RefreshPageAction as 102 does, and
                // 212 builds SafePrevAction as 108 does.
                case 205:
                    command = commandFactory.new RefreshPageAction();
                    break;
                case 203:
                    command = commandFactory.new EndLoop();
                    break;
                case 201:
                    command = commandFactory.new AdvanceCommand();
                    break;
                case 206:
                    command = commandFactory.new ClearScene();
                    break;
                case 214:
                    command = commandFactory.new SwitchScene();
                    break;
                case 211:
                    command = commandFactory.new NextPageAction();
                    break;
                case 212:
                    command = commandFactory.new SafePrevAction();
                    break;
                case 210:
                    command = commandFactory.new CalcVariable();
                    break;
                case 215:
                    command = commandFactory.new SetTextCommand();
                    break;
                case 219:
                    command = commandFactory.new UnlockStory();
                    break;
                case 1010:
                    command = commandFactory.new ChoiceAction();
                    break;
                case 1011:
                    command = commandFactory.new BeginBlockCommand();
                    break;

                case 213:
                    command = commandFactory.new ResumeAction();
                    break;
                case 3001:
                    command = commandFactory.new FlowerEffectCommand();
                    break;
                case 601:
                    command = commandFactory.new SoundControlCommand();
                    break;
                case 216:
                    command = commandFactory.new SetVariableChecked();
                    break;
                case 400:
                    command = commandFactory.new ShowPictureCommand();
                    break;
                case 302:
                    command = commandFactory.new PlaySceneCommand();
                    break;
                case 301:
                    command = commandFactory.new PlaySoundCommand();
                    break;
                case 303:
                    command = commandFactory.new StartAnimationCommand();
                    break;
                case 307:
                    command = commandFactory.new StopAnimationCommand();
                    break;
                case 308:
                    command = commandFactory.new EraseTileCommand();
                    break;
                case 501:
                    command = commandFactory.new FadeInBgmCommand();
                    break;
                case 502:
                    command = commandFactory.new AddExperienceCommand();
                    break;
                case 503:
                    command = commandFactory.new PlayBgmCommand();
                    break;
                case 504:
                    command = commandFactory.new AddScoreCommand();
                    break;
                case 505:
                    command = commandFactory.new PlaySeCommand();
                    break;
                case 506:
                    command = commandFactory.new StopSoundCommand();
                    break;
                case 507:
                    command = commandFactory.new PlayAmbienceCommand();
                    break;
                case 508:
                    command = commandFactory.new PauseAudioCommand();
                    break;
                case 600:
                    command = commandFactory.new ShowEffectCommand();
                    break;
                case 401:
                    command = commandFactory.new MovePictureCommand2();
                    break;
                case 402:
                    command = commandFactory.new ErasePictureCommand();
                    break;
                case 107: // 注释
                    // The comment is rewritten into a new event and fed back into create.
                    // parseComment never returns type 107, so this recursion goes only one level
                    // deep. A null result leaves command null.
                    EventCommand newEventCommand = parseComment(eventCommand, storyActor);
                    if(newEventCommand != null){
                        command = create(newEventCommand, storyActor);
                    }
                    break;
                case 217:
                    command = commandFactory.new ChapterAction();
                    break;
                case 220:
                    command = commandFactory.new StaminaCheckCommand();
                    break;
                case 221:
                    command = commandFactory.new ShowTextCommand();
                    break;
                // Type -2 is produced only by parseComment, for a "call_pay" comment.
                case -2: // call_pay
                    command = commandFactory.new CallPayCommand();
                    break;
                case 218:
                    command = commandFactory.new SaveLoadCommand();
                    break;
                // Unlisted types fall through with command still null.
                default:
                    break;
            }
        }
        return command;
    }


    /**
     * Returns the event a comment stands for, or null. It reads args[0] before any guard, so the
     * event must carry at least one non-null argument. The keyword and prefix checks run outside
     * the try block, so only failures in the parsing part are caught.
     */
    public EventCommand parseComment(EventCommand eventCommand, StoryProcessor storyActor){
        /*
        * 将注释转成事件指令
        */
        String comment = eventCommand.args[0];
        // 支付调用
        if(comment.equals("call_pay")){
            // A pay call converts to the type -2 event only while the current renderer is an
            // AdvancedUiScene; under any other scene the comment produces no command.
            if(Settings.renderer instanceof AdvancedUiScene){
                return new EventCommand(-2, 0,
                        0, null);
            }
            return null;
        }
        // 调领取
        if(comment.equals("call_award")){
            // An award call converts to no event here, so create returns null for it.
            return null;
        }
        // 计算购买信息
        if(comment.indexOf("计算购买信息") >= 0){
        }

        // 普通注释，检测是否符合@i~事件格式
        if(comment.indexOf("@i~") != 0){
            // The prefix must sit at index 0; a comment that merely contains it elsewhere is
            // ignored.
            return null;
        }

        try {
            String commandString = comment.substring(3);
            Log.d("注释转译-详细内容", ""+commandString);

            // Fields are split on the pipe; String.split drops trailing empty fields, so
            // "100|2|a|" gives three parts and fails the count check below.
            String [] array = commandString.split("\\|");
            Log.d("注释转译-详细内容", ""+array.length);
            if(array.length<2){
                return null;
            }
            // A non-numeric count or type throws NumberFormatException, which is caught below and
            // turned into null.
            int argsCount = Integer.valueOf(array[1]);
            // The declared count must match the number of fields after type and count. For
            // "@i~100|1|30", substring gives "100|1|30" and split gives ["100","1","30"]. The
            // count 1 equals 3-2, so the result is an event of type 100 with args ["30"].
            if(argsCount != array.length-2){
                return null;
            }
            int commentSubType = Integer.valueOf(array[0]);
            Log.d("注释转译-事件编号", ""+commentSubType);
            // Refusing a nested comment type keeps create's recursion from looping on a comment
            // that rewrites to another comment.
            if(commentSubType == 107){
                return null;
            }

            String [] commentArgs = new String[array.length-2];
            Log.d("注释转译-时间内容", ""+commentArgs);
            System.arraycopy(array, 2, commentArgs, 0, commentArgs.length);
            // The new event keeps the original comment event's subtype; only type, count and
            // arguments come from the text.
            return new EventCommand(commentSubType, eventCommand.subtype, argsCount, commentArgs);
        }catch (Exception e){

        }
        return null;
    }
}
