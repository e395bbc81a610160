/*
 * Keeps one lazily created counter object holding energy, a count and an x/y position;
 * clearInstance drops it so the next getInstance starts from zeros.
 */
package engine.asset;

public class PlayStats
{
    public static PlayStats instance;
    public int energy;
    public int count;
    public int posX;
    public int posY;
    
    public static PlayStats getInstance()
    {
        // Checked again inside the lock so two threads can't both create one.
        if ( instance == null )
        {
            synchronized( PlayStats.class )
            {
                if ( instance == null )
                    instance = new PlayStats();
            }
        }
        return instance;
    }
    
    public void addEnergy( int energy )
    {
        this.energy += energy;
    }
    
    public void increment()
    {
        count++;
    }
    
    public static void clearInstance()
    {
        if ( instance != null )
            instance = null;
    }

    public void setPosition(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }
}
