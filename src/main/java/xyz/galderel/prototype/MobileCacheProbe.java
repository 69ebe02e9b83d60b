/*
 * Each call counts as a frame. While the mobile top-level interface is shown, every tenth frame
 * moves a few of its widgets and widens two chat backgrounds. Separately, from frame 100 it probes
 * the cache every 20th frame: it forces the mobile interface group to load through reflection,
 * counts its components, and once the root widget exists resizes the canvas to the output's aspect
 * ratio. Fields keep the reflected handles and counters between calls. Probing ends for good after
 * a success report or any reflection failure, but the layout pass keeps running.
 */
package xyz.galderel.prototype;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.widgets.Widget;

import xyz.galderel.compat.java.awt.Container;

final class MobileCacheProbe
{
    private static final String TAG = "ElysiumMobileCache";
    static final int MOBILE_ROOT = 601;

    private Field widgetDefinitions;
    private Method loadInterface;
    private int readyFrames;
    private int layoutFrames;
    private boolean reported;
    private boolean resizedForMobile;
    private boolean warnedUnavailable;

    void inspect(Client client, int outputWidth, int outputHeight)
    {
        GameState state = client.getGameState();
        // Other game states return before any counter moves, so neither frame count advances
        // outside these two states.
        if (state != GameState.LOGGED_IN && state != GameState.LOGIN_SCREEN)
        {
            return;
        }

        if (state == GameState.LOGGED_IN && client.getTopLevelInterfaceId() == MOBILE_ROOT)
        {
            layoutFrames++;
            // Runs on layoutFrames 10, 20, 30 and so on. Each widget is checked before it is set,
            // so a repeat pass only revalidates a widget whose value differs.
            if (layoutFrames % 10 == 0)
            {
                Widget viewport = client.getWidget(MOBILE_ROOT, 49);
                if (viewport != null && viewport.getOriginalX() != 60)
                {
                    viewport.setOriginalX(60);
                    viewport.revalidate();
                }

                Widget mobileChatbox = client.getWidget(162, 34);
                if (mobileChatbox != null && mobileChatbox.getBounds() != null)
                {
                    // The target width is the chatbox's rendered width less 16, applied to two
                    // child components through extendChatBackground.
                    int chatWidth = mobileChatbox.getBounds().width - 16;
                    extendChatBackground(client.getWidget(162, 36), chatWidth);
                    extendChatBackground(client.getWidget(162, 55), chatWidth);
                }

                Widget desktopAnchor = client.getWidget(MOBILE_ROOT, 15);
                if (desktopAnchor != null && desktopAnchor.getOriginalX() != -130)
                {
                    desktopAnchor.setOriginalX(-130);
                    desktopAnchor.revalidate();
                }
            }
        }
        // Only the probe below stops once reported; the layout pass above runs on every qualifying
        // call regardless.
        if (reported)
        {
            return;
        }

        readyFrames++;
        // Passes on readyFrames 100, 120, 140 and so on; frames 1 to 99 and those between
        // multiples of 20 return here.
        if (readyFrames < 100 || readyFrames % 20 != 0)
        {
            return;
        }

        boolean mobileFound;
        int components = 0;
        try
        {
            // The interface definition cache and its loader are in the game client, which is reached by reflection.
            if (widgetDefinitions == null)
            {
                widgetDefinitions = Class.forName("unnamed.SceneTile")
                    .getDeclaredField("cacheBuffer");
                widgetDefinitions.setAccessible(true);
                loadInterface = Class.forName("unnamed.CacheManager")
                    .getMethod("loadGroupFromStore", int.class);
            }

            // The field is static, so it is read with a null receiver.
            Object definitions = widgetDefinitions.get(null);
            if (definitions != null)
            {
                loadInterface.invoke(definitions, MOBILE_ROOT);
            }

            mobileFound = client.getWidget(MOBILE_ROOT, 0) != null;
            if (definitions != null)
            {
                Field componentsField = definitions.getClass().getDeclaredField("entries");
                componentsField.setAccessible(true);
                Object byInterface = componentsField.get(definitions);
                // components stays 0 when the array is too short or the slot is null; it is only
                // used in the log line.
                if (byInterface != null && Array.getLength(byInterface) > MOBILE_ROOT)
                {
                    Object mobileComponents = Array.get(byInterface, MOBILE_ROOT);
                    if (mobileComponents != null)
                    {
                        components = Array.getLength(mobileComponents);
                    }
                }
            }
        }
        catch (ReflectiveOperationException | RuntimeException ex)
        {
            // Setting reported on any failure stops all later probing, so the lookups are never
            // retried.
            Log.w(TAG, "Unable to load mobile root", ex);
            reported = true;
            return;
        }

        // The resize is attempted at most once: resizedForMobile is set even when it throws, which
        // lets the success report below go ahead.
        if (!resizedForMobile && mobileFound && outputWidth > 0 && outputHeight > 0)
        {
            try
            {
                resizeGamepack(client, outputWidth, outputHeight);
                resizedForMobile = true;
                Log.i(TAG, "mobile canvas resized to "
                    + client.getCanvasWidth() + "x" + client.getCanvasHeight());
            }
            catch (ReflectiveOperationException | RuntimeException ex)
            {
                resizedForMobile = true;
                Log.w(TAG, "Mobile canvas resize failed", ex);
            }
        }

        // Without the root widget this branch is skipped and probing repeats every 20th frame.
        if (mobileFound && resizedForMobile)
        {
            Log.i(TAG, "mobileRoot=601 first=" + mobileFound
                + " components=" + components
                + " state=" + state
                + " desktopTopLevel=" + client.getTopLevelInterfaceId()
                + " frames=" + readyFrames);
            reported = true;
        }
        else if (readyFrames >= 600 && !warnedUnavailable)
        {
            // The warning is logged once, from frame 600 on, but probing continues in case the
            // interface appears later.
            warnedUnavailable = true;
            Log.w(TAG, "Mobile interface 601 is not available from the current cache");
        }
    }

    /**
     * Widens a background whose rendered width falls short of chatWidth by more than 8. With
     * chatWidth 500, rendered width 400 and original width 400, the new original width is min(500,
     * 400 + 100) = 500. A rendered width of 495 is at least 492, so that case returns unchanged.
     */
    private static void extendChatBackground(Widget background, int chatWidth)
    {
        if (background == null
            || background.isHidden()
            || background.getBounds() == null
            || chatWidth <= 0)
        {
            return;
        }

        int boundsWidth = background.getBounds().width;
        if (boundsWidth <= 0
            || boundsWidth >= chatWidth - 8
            || background.getOriginalWidth() >= chatWidth)
        {
            return;
        }

        background.setOriginalWidth(Math.min(
            chatWidth,
            background.getOriginalWidth() + (chatWidth - boundsWidth)
        ));
        background.revalidate();
    }

    /**
     * Height is 900 divided by the aspect ratio, clamped to at least 600. A 1080x2400 output
     * (aspect 0.45) gives 2000x900. A 2400x1080 output (aspect about 2.22) gives 405, clamped to
     * 600, then width 1333. Width stays 900 up to an aspect of 1.5 and grows beyond it.
     */
    private static void resizeGamepack(Client client, int outputWidth, int outputHeight)
        throws ReflectiveOperationException
    {
        float outputAspect = (float) outputWidth / (float) outputHeight;
        int height = Math.max(600, Math.round(900.0f / outputAspect));
        int width = Math.round(height * outputAspect);

        ((Container)client).setSize(width, height);
        client.getCanvas().setSize(width, height);

        // The static engine flag is set before resizeCanvas runs.
        Field boundsDirty = Class.forName("unnamed.GameEngine").getDeclaredField("boundsDirty");
        boundsDirty.setAccessible(true);
        boundsDirty.setBoolean(null, true);
        client.resizeCanvas();
    }
}
