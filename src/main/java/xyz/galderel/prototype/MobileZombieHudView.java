/*
 * Turns a flattened text status into a State record and draws it as a top stat strip plus a
 * personal-points panel inside the game area. parse is static and keeps no state. update stores
 * its result with the game size and asks for a redraw, and onDraw lays everything out from that
 * state. onTouchEvent hit-tests the rectangles recorded by the last draw. Taps on the burst cell
 * run the setOnBurstClick callback when ready, and taps on the points panel expand or collapse the
 * team list.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MobileZombieHudView extends View {
    /**
     * Each pattern is searched anywhere in the text with find(), so surrounding text and line
     * order don't matter; WAVE needs exactly two spaces before Enemies.
     */
    private static final Pattern WAVE = Pattern.compile("Wave: (\\d+)  Enemies: (\\d+)");
    private static final Pattern SUPPLY = Pattern.compile("Supply: (\\d+)");
    private static final Pattern BURST = Pattern.compile("Burst: (\\d+)");
    private static final Pattern WARDS = Pattern.compile("Wards N/E/W: (\\d+)/(\\d+)/(\\d+)");
    private static final Pattern BARRICADES = Pattern.compile("Barricades: (\\d+)/(\\d+)/(\\d+)");
    private static final Pattern TIMER = Pattern.compile("(?:Next wave|Extraction): (\\d+:\\d\\d)");
    private static final Pattern SCORES = Pattern.compile("Scores: ([^<]+)");
    /**
     * The order must match the values array built in onDraw, and index 5 is the burst cell both
     * for dimming and for burstBounds.
     */
    private static final String[] LABELS = {"WAVE", "ENEMIES", "TEAM PTS", "DEFENCE", "NEXT", "BURST"};
    private static final int[] ROW_COLORS = {0xFFFFC535, 0xFF65B1F3, 0xFF68D268, 0xFFEE645E};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both rectangles are recomputed on every draw and read by onTouchEvent, so touches hit what
     * was last drawn; before the first draw they are empty and match nothing.
     */
    private final RectF burstBounds = new RectF();
    private final RectF pointsBounds = new RectF();

    private State state;
    private boolean expanded;
    private int gameWidth;
    private int gameHeight;
    private Runnable onBurstClick;

    MobileZombieHudView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    void setOnBurstClick(Runnable onBurstClick) {
        this.onBurstClick = onBurstClick;
    }

    void update(State state, int width, int height) {
        // State is compared by reference, so a freshly parsed but equal State still redraws; only
        // the same instance with an unchanged game size is skipped.
        if (this.state == state && gameWidth == width && gameHeight == height) return;
        this.state = state;
        gameWidth = width;
        gameHeight = height;
        if (state == null) expanded = false;
        invalidate();
    }

    /**
     * Returns null unless the text mentions Zombie Survival and has wave, supply and ward lines;
     * barricades, timer, burst and scores fall back to no extra defence, ACTIVE, 0 and an empty
     * list.
     */
    static State parse(String plain, String ownUsername) {
        if (plain == null || !plain.contains("Zombie Survival")) return null;
        Matcher wave = WAVE.matcher(plain);
        Matcher supply = SUPPLY.matcher(plain);
        Matcher burst = BURST.matcher(plain);
        Matcher wards = WARDS.matcher(plain);
        if (!wave.find() || !supply.find() || !wards.find()) return null;
        int defenceSum = Integer.parseInt(wards.group(1)) + Integer.parseInt(wards.group(2)) + Integer.parseInt(wards.group(3));
        Matcher barricades = BARRICADES.matcher(plain);
        if (barricades.find()) {
            defenceSum += Integer.parseInt(barricades.group(1)) + Integer.parseInt(barricades.group(2)) + Integer.parseInt(barricades.group(3));
        }
        Matcher timer = TIMER.matcher(plain);
        // With no countdown the round counts as ACTIVE, which is also the condition that makes the
        // burst cell ready.
        String extraction = timer.find() ? timer.group(1) : "ACTIVE";
        ArrayList<Score> scores = new ArrayList<>(4);
        String ownPoints = "0";
        Matcher list = SCORES.matcher(plain);
        // Entries are comma-separated and split at the last space, so names may contain spaces:
        // "red fox 120" gives name "red fox" and points "120". An entry with no space, or whose
        // only space is first, is skipped.
        if (list.find()) for (String entry : list.group(1).split(", ")) {
            int separator = entry.lastIndexOf(' ');
            if (separator <= 0) continue;
            Score score = new Score(entry.substring(0, separator), entry.substring(separator + 1));
            scores.add(score);
            // Own points stay 0 unless a name matches ignoring case; with duplicate names the last
            // match wins.
            if (ownUsername != null && score.name().equalsIgnoreCase(ownUsername)) ownPoints = score.points();
        }
        // Wards 120/150/90 plus barricades 60/60/60 sum to 540, and 540 / 6 = 90 gives "90%"; the
        // result is clamped to 0–100.
        int protectionPercent = Math.max(0, Math.min(100, defenceSum / 6));
        return new State(wave.group(1), wave.group(2), supply.group(1), protectionPercent + "%", extraction,
            burst.find() ? Integer.parseInt(burst.group(1)) : 0, ownPoints, List.copyOf(scores));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == null || gameWidth <= 0 || gameHeight <= 0) return;
        GameViewport viewport = new GameViewport(getWidth(), getHeight(), gameWidth, gameHeight);
        float density = getResources().getDisplayMetrics().density;
        float margin = 8 * density;
        // At density 2 in a 1000 px wide viewport, the margin is 16 px and the strip is min(968,
        // 860) = 860 px wide, centred with 70 px each side. Its height is 96 px or 13% of the
        // viewport height, whichever is smaller.
        float topWidth = Math.min(viewport.width - 2 * margin, 430 * density);
        float topHeight = Math.min(48 * density, viewport.height * 0.13f);
        float left = viewport.left + (viewport.width - topWidth) / 2f;
        float top = viewport.top + margin;
        float right = left + topWidth;
        float bottom = top + topHeight;
        panel(canvas, left, top, right, bottom);

        String[] values = {state.wave(), state.enemies(), state.supply(), state.defence(), state.extraction(), Integer.toString(state.burst())};
        float cellWidth = topWidth / LABELS.length;
        burstBounds.set(left + 5 * cellWidth, top, right, bottom);
        // Same ready test onTouchEvent applies before running the callback; when not ready the
        // burst cell is drawn dimmed.
        boolean ready = state.burst() > 0 && "ACTIVE".equals(state.extraction());
        paint.setColor(ready ? 0x6659772C : 0x553A302B);
        canvas.drawRect(burstBounds, paint);
        for (int i = 0; i < LABELS.length; i++) {
            float x = left + i * cellWidth + 7 * density;
            boolean burstCell = i == 5;
            paint.setColor(burstCell && !ready ? 0xFFA08C76 : 0xFFFFAD40);
            paint.setTextSize(Math.min(10 * density, cellWidth / 8f));
            paint.setFakeBoldText(true);
            canvas.drawText(LABELS[i], x, top + topHeight * 0.38f, paint);
            paint.setColor(burstCell && !ready ? 0xFFA08C76 : Color.WHITE);
            paint.setTextSize(Math.min(16 * density, cellWidth / 4f));
            canvas.drawText(values[i], x, top + topHeight * 0.82f, paint);
        }

        float pointWidth = Math.min(180 * density, viewport.width * 0.34f);
        float rowHeight = 29 * density;
        float header = 37 * density;
        float pointsHeight = header + (expanded ? state.scores().size() * rowHeight : 0);
        float pointsLeft = viewport.left + 64 * density;
        float pointsTop = viewport.top + viewport.height - 88 * density;
        // The panel normally ends 88 dp above the viewport bottom. If its top would then come
        // within one margin of the strip, it is moved to end one margin above the bottom instead.
        if (pointsTop - pointsHeight < bottom + margin) pointsTop = viewport.top + viewport.height - margin;
        pointsBounds.set(pointsLeft, pointsTop - pointsHeight, pointsLeft + pointWidth, pointsTop);
        panel(canvas, pointsBounds.left, pointsBounds.top, pointsBounds.right, pointsBounds.bottom);
        paint.setColor(0xFFFFAD40);
        paint.setTextSize(11 * density);
        canvas.drawText("PERSONAL POINTS", pointsBounds.left + 9 * density, pointsBounds.top + 15 * density, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(15 * density);
        canvas.drawText(state.ownPoints(), pointsBounds.left + 9 * density, pointsBounds.top + 32 * density, paint);
        paint.setTextSize(10 * density);
        canvas.drawText(expanded ? "TEAM ^" : "TEAM v", pointsBounds.right - 53 * density, pointsBounds.top + 31 * density, paint);
        if (expanded) for (int i = 0; i < state.scores().size(); i++) {
            Score score = state.scores().get(i);
            float y = pointsBounds.top + header + i * rowHeight + 0.70f * rowHeight;
            paint.setColor(ROW_COLORS[i % ROW_COLORS.length]);
            paint.setTextSize(12 * density);
            String label = (i + 1) + "  " + score.name();
            float maximum = pointWidth - 70 * density;
            while (label.length() > 1 && paint.measureText(label) > maximum) label = label.substring(0, label.length() - 1);
            canvas.drawText(label, pointsBounds.left + 9 * density, y, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(score.points(), pointsBounds.right - 45 * density, y, paint);
        }
    }

    /**
     * Fills a rounded panel, then outlines it one dp wide; the style is set back to FILL because
     * later text drawing shares this paint.
     */
    private void panel(Canvas canvas, float left, float top, float right, float bottom) {
        paint.setColor(0xE61D1916);
        canvas.drawRoundRect(left, top, right, bottom, 5, 5, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(0xFF8D6B38);
        canvas.drawRoundRect(left, top, right, bottom, 5, 5, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == null) return false;
        // Returning true for every event inside a hit area keeps the gesture's later events coming
        // here; actions happen only on UP.
        if (burstBounds.contains(event.getX(), event.getY())) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (state.burst() > 0 && "ACTIVE".equals(state.extraction()) && onBurstClick != null) onBurstClick.run();
                performClick();
            }
            return true;
        }
        if (pointsBounds.contains(event.getX(), event.getY())) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                expanded = !expanded;
                invalidate();
                performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    record State(String wave, String enemies, String supply, String defence, String extraction, int burst,
                 String ownPoints, List<Score> scores) {
    }

    record Score(String name, String points) {
    }
}
