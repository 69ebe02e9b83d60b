/*
 * A ThreadFactory whose newThread, like the two other thread creators, returns an unstarted Thread
 * that runs the given runnable under one fixed name. Static helpers read or reset shared client
 * state: an offset computed from RenderUtil.count, a reset of ClientFlags, and a reset of the
 * renderer's frame state.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class ThreadNamer
        implements ThreadFactory
{

    public static int computeOffset( int id )
    {
        try
        {
            return -1556503267 * RenderUtil.count + 1;
        }
        catch( RuntimeException e )
        {
            throw ErrorWrapper.wrap( e, "gp.av(" + ')' );
        }
    }

    public Thread newAnimThread( Runnable runnable )
    {
        return new Thread( runnable, "OSRS Maya Anim Load" );
    }

    public Thread newAnimThreadAlt( Runnable runnable )
    {
        return new Thread( runnable, "OSRS Maya Anim Load" );
    }

    @Override
    public Thread newThread( Runnable runnable )
    {
        try
        {
            return new Thread( runnable, "OSRS Maya Anim Load" );
        }
        catch( RuntimeException e )
        {
            throw ErrorWrapper.wrap( e, "gp.newThread(" + ')' );
        }
    }

    static void resetHitState( short check )
   {
        try
       {
            // loadDefinitions is called before check is tested, so its effect happens even when
            // check is 142 or less. The flags are reset only when it returns true and check is
            // above 142.
            if( Mode.loadDefinitions( 1588402824 ) ) {
                if( check <= 142 ) {
                    return;
                }

                ClientFlags.enabled = true;
                ClientFlags.counter = 0;
                ClientFlags.timer = 0;
            }

        }
        catch( RuntimeException e )
       {
            throw ErrorWrapper.wrap( e, "gp.af(" + ')' );
        }
    }

    public static final int THREAD_LIMIT = 40;


    static final int FLAG_DAEMON = 1;


    static Archive threadPool;

    static void resetRenderCounters( byte b )
   {
        try
       {
            client.renderer.frameCount = 0;
              client.renderer.setFrame( -1 );
            client.rendering = false;
        }
        catch( RuntimeException e )
       {
            throw ErrorWrapper.wrap( e, "gp.lq(" + ')' );
        }
    }
}
