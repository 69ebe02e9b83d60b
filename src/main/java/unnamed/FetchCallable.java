/*
 * Groups static client helpers around one small Callable. The Callable keeps a PointTransform and
 * its PacketBuffer3 context, and getResult, getValue and call all return the transform's
 * clampPoint on that context. The static methods choose a graphics backend with a fallback, hash a
 * text buffer from its line height, turn pointer input over a minimap widget into zoom, walk or
 * camera-rotation actions, run camera script opcodes against the shared ScriptStack int stack, and
 * update a matching entry in one tile's ground list. Most of them rewrap a RuntimeException
 * through ErrorWrapper with a fixed tag.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import java.util.concurrent.Callable;

import net.runelite.api.Perspective;

public class FetchCallable implements Callable {

  static final int DEFAULT_LIMIT = 27;
  static ReleaseTrack cachedPerspective;
  final TaskFactory taskFactory;
  final PacketBuffer3 context;
  final PointTransform job;

  /**
   * PrimaryBackend is tried first, and any Throwable from building it, errors included, falls
   * through to RateEstimator. Only a RuntimeException from that fallback is wrapped and rethrown.
   */
  public static GraphicsBackend create(final int mode) {
    try {
      return new PrimaryBackend();
    } catch (final Throwable e) {
      try {
        return new RateEstimator();
      } catch (RuntimeException fallbackError) {
        throw ErrorWrapper.wrap(fallbackError, "at.aw()");
      }
    }
  }

  FetchCallable(final TaskFactory taskFactory, final PacketBuffer3 context,
      final PointTransform job) {
    this.taskFactory = taskFactory;
    this.context = context;
    this.job = job;
  }

  public Object getResult() {
    return job.clampPoint(context);
  }

  public Object getValue() {
    return job.clampPoint(context);
  }

  /**
   * Computes the same value as getResult and getValue, but a RuntimeException from clampPoint is
   * rewrapped with this method's tag.
   */
  @Override
  public Object call() {
    try {
      return job.clampPoint(context);
    } catch (final RuntimeException e) {
      throw ErrorWrapper.wrap(e, "at.call()");
    }
  }

  /**
   * Multiplies the line height by a fixed constant, so the int product wraps on overflow.
   */
  public static int computeHash(final TextBuffer buffer) {
    return buffer.lineHeight * 2134183747;
  }

  /**
   * Acts only when interfaceState is 0 or 3 and no menu is open. hoverCount picks the action: 0
   * zooms with the scroll wheel, 1 walks or rotates, and 4 does the same only while
   * UrlResource.ready is false. A value of 2 resets the zoom, and any other value does nothing.
   */
  static final void handleMenuClick(final InterfaceComponent widget, final int x,
      final int y, final int extra) {
    if (MinimapRenderer.interfaceState * 597277019 != 0
        && MinimapRenderer.interfaceState * 597277019 != 3) {
      return;
    }

    if (CenterX.Texts.isMenuOpen()) {
      return;
    }

    final int mode = MouseInputHandler.hoverCount * 1721626731;
    if (mode == 0) {
      // Scroll-wheel zoom while the mouse is over the widget
      final int delta = client.scrollDelta * -2138892451;
      // Zooms only when scrolling is enabled, the wheel moved and the pointer in idleTicks and
      // pendingClicks lies inside the box from x,y to x+width,y+height. Each wheel step moves the
      // zoom 0.25 against its sign, clamped to 2.0..8.0, so from 4.0 a delta of 2 gives 3.5.
      if (!client.minimapScrollEnabled
          || delta == 0
          || MouseInputHandler.idleTicks * 1856325427 < x
          || MouseInputHandler.pendingClicks * -1427762751 < y
          || MouseInputHandler.idleTicks * 1856325427 >= x + widget.getWidth()
          || MouseInputHandler.pendingClicks * -1427762751 >= y + widget.getHeight()) {
        return;
      }
      client.minimapZoom = Doubles
          .constrainToRange(client.minimapZoom + -delta * 0.25, 2.0, 8.0);
      return;
    }
    // The press position in dragCount and focusCount, made relative to x and y, must fall inside
    // the widget's click area; a null area ends handling.
    IntRangeSet rangeSet = widget.getClickArea(SceneTile.cacheBuffer, true);
    if (rangeSet == null) {
      return;
    }
    final int dx = MouseInputHandler.dragCount * -1018773713 - x;
    final int dy = MouseInputHandler.focusCount * -261967643 - y;
    if (!rangeSet.isInside(dx, dy)) {
      return;
    }
    if (mode != 1
        && (UrlResource.ready
        || mode != 4)) {
      if (mode == 2) {
        // Clearing hoverCount sends the next call into the scroll branch, so the reset is not
        // repeated.
        client.minimapZoom = 4.0;
        MouseInputHandler.hoverCount = 0;
      }
      return;
    }
    final Rank rank = client.worldViews.getObject(-1);
    // The offset is centered on half the area origin and rotated by the yaw through the 2048-entry
    // Perspective tables, which are scaled by 65536, hence >> 16. It is divided by zoom/128 and
    // added to the local position, and the sum is shifted right by 7. At zoom 4.0 the scale is
    // 0.03125, so a rotated offset of 10 becomes 320.
    if (rank == Rank.MEDIUM) {
      // Rotate the click offset by the camera yaw and scale it by the zoom
      final int centerDx = dx - rangeSet.getOriginX() / 2;
      final int centerDy = dy - rangeSet.getOriginY() / 2;
      final int angleIndex =
          client.cameraYaw * 1853484313 & 2047;
      final int sine = Perspective.SINE[angleIndex];
      final int cosine = Perspective.COSINE[angleIndex];
      final float scale = ((float) client.minimapZoom) / 128.0f;
      client.minimapWalk(
          client.localX * -361115983 +
              (int) (((centerDx * cosine + centerDy * sine) >> 16) / scale)
              >> 7,
          client.localY * -291215063 -
              (int) (((centerDy * cosine - centerDx * sine) >> 16) / scale)
              >> 7,
          centerDx,
          centerDy);
      return;
    }
    if (rank == Rank.HIGH) {
      final int centerX = x + rangeSet.getOriginX() / 2;
      final int centerY = y + rangeSet.getOriginY() / 2;
      final int dxPoint = MouseInputHandler.idleTicks * 1856325427 -
          centerX;
      // Adding 64 before masking to 0..2047 and dividing by 128 rounds to one of 16 sectors. With
      // yaw 0, a converted angle of 576 gives 576-512+64 = 128, which is sector 1.
      final int angle = (client
          .radiansToAngle(Math.atan2(
              MouseInputHandler.pendingClicks * -1427762751 - centerY,
              dxPoint))
          -
          512 -
          client.cameraYaw * 1853484313 + 64
          & 2047) / 128;
      client.clickArrowAngle = -1033955559 * angle;
      client.clickArrowTicks = 1353646930;
      client.rotateCamera(angle);
    }

  }

  /**
   * Returns 1 for the five camera opcodes it handles and 2 for any other. 5505 and 5506 store
   * pitch and yaw on the int stack, 5531 stores cameraOption, and 5530 moves the pointer the other
   * way to read a new cameraOption.
   */
  static int executeScriptOp(final int opcode, final Script script, final boolean flag,
      final int guard) {
    try {
      if (5504 == opcode)
      {
        if (guard >= 2062020709) {
          throw new IllegalStateException();
        }
        StackPointer.intStackSize -= 708726074;
        final int first = ScriptStack.intStack[
            StackPointer.intStackSize
                * 327716789];
        final int second = ScriptStack.intStack[
            StackPointer.intStackSize
                * 327716789 + 1];
        if (!client.cameraLocked) {
          if (guard >= 2062020709) {
            throw new IllegalStateException();
          }
          // Pitch is set and onCameraMoved is called before yaw changes, so anything it reads
          // still sees the old yaw.
          client.cameraPitch = first * -437578167;
          client.onCameraMoved(-1);
          client.cameraYaw = second * -700768471;
        }
        return 1;
      }
      if (opcode == 5505) {
        if (guard >= 2062020709) {
          throw new IllegalStateException();
        }
        ScriptStack.intStack[
            (StackPointer.intStackSize -= 1793120611)
                * 327716789 - 1] =
            client.cameraPitch *
                1016118265;
        return 1;
      }
      if (opcode == 5506) {
        if (guard >= 2062020709) {
          throw new IllegalStateException();
        }
        ScriptStack.intStack[
            (StackPointer.intStackSize -= 1793120611)
                * 327716789 - 1] =
            client.cameraYaw *
                1853484313;
        return 1;
      }
      if (5530 == opcode) {
        if (guard >= 2062020709) {
          throw new IllegalStateException();
        }
        final int first = ScriptStack.intStack[
            (StackPointer.intStackSize -=
                -1793120611)
                *
                327716789];
        // A negative value is stored as 0, so -5 acts like 0 while 7 stays 7.
        client.cameraOption = ((first < 0)
            ? 0
            : first) * 2048479457;
        return 1;
      }
      if (opcode == 5531) {
        if (guard >= 2062020709) {
          throw new IllegalStateException();
        }
        ScriptStack.intStack[
            (StackPointer.intStackSize -= 1793120611)
                * 327716789 - 1] =
            client.cameraOption *
                249033505;
        return 1;
      }
      return 2;
    } catch (final RuntimeException e) {
      throw ErrorWrapper.wrap(e, "at.br()");
    }
  }

  /**
   * Nothing happens when the list at groundItems[plane][x][y] is null or mode is 1. Otherwise it
   * walks from first() through next(), calls update with value on the first entry whose id
   * matches, and stops there. When no entry matches, the list is left unchanged.
   */
  static void removeLocation(TileGrid grid, int plane, int x, int y, int id, int value, byte mode) {
    try {
      LinkedNodeList list = grid.groundItems[plane][x][y];
      if (list != null) {
        if (mode == 1) {
          return;
        }
        ChainEntry entry = (ChainEntry) list.first();
        while (entry != null) {
          if (id == entry.id * 782226465) {
            if (mode == 1) {
              throw new IllegalStateException();
            }
            ChainEntry.update(entry, value, (byte) 6);
            break;
          }
          entry = (ChainEntry) list.next();
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "at.kx()");
    }
  }
}
