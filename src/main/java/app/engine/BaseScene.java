/*
 * Base for scenes whose constructors call onLoad at once, after setParams when parameters are
 * given. Subclass field initializers run only after this constructor returns, so onLoad must not
 * depend on them.
 */
package app.engine;

public abstract class BaseScene {

    public BaseScene(){
        onLoad();
    }

    public BaseScene(Object params){
        setParams(params);
        onLoad();
    }

    public void setParams(Object params){
        //接收构造时传入的参数，在onLoad之前调用
    }

    public abstract void onLoad();

    public abstract void onUpdate();

    public abstract void onUnload();

    @Override
    protected void finalize(){
        try{
            super.finalize();
        }catch(Throwable e){
        }
    }
}
