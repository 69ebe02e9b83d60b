/*
 * Decodes a list of coded curve points and uses the decoded curve to scale a float sample buffer
 * in place. Each decode-and-render method works in three stages. First it rebuilds each point's
 * value from a prediction made from two neighbouring points. Then it sorts the three parallel
 * arrays by sortKeys. Finally it walks the active points, handing each span to curve.mixRange and
 * scaling any tail samples by a table factor. The methods overwrite values and active and reorder
 * sortKeys, so one set of coded data is meant to be rendered once. The file also holds a fade-list
 * rebuild and small static helpers.
 */
package unnamed;

import java.util.ArrayList;

import xyz.galderel.compat.java.awt.event.FocusEvent;

public class SampleMixer
{

    /**
     * Keeps the caller's array references, so the caller sees the decoding and sorting that later
     * calls do to these arrays.
     */
    SampleMixer(VorbisFloor curve, boolean enabled, int[] sortKeys, int[] values, boolean[] active)
    {
        this.curve = curve;
        this.enabled = enabled;
        this.sortKeys = sortKeys;
        this.values = values;
        this.active = active;
    }

    /**
     * Mode 0 gives 0 for any guard. For other modes, a guard at or above the tested value throws a
     * wrapped exception. Below it, mode 1 gives 0 and any other mode gives -1.
     */
    public static int resolveMode(int mode, int guard)
    {
        if (mode == 0) {
            return 0;
        } else if (guard >= -604800983) {
            throw ErrorWrapper.wrap(new IllegalStateException(), "ew.av()");
        } else if (mode == 1) {
            if (guard >= -604800983) {
                throw ErrorWrapper.wrap(new IllegalStateException(), "ew.av()");
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * Static form of mixWithCheck that runs the same decode, sort and render on the given mixer.
     * Any RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    public static void renderWeighted(SampleMixer mixer, float[] samples, int sampleCount, int guard)
    {
        if (mixer == null)
        {
            mixer.mixWithCheck(samples, sampleCount, sampleCount);
        }
        try {
            // The point count is read from the curve's own sortKeys. The mixer's sortKeys, values
            // and active arrays must each hold at least that many entries.
            int count = mixer.curve.sortKeys.length;
            // curve.values must be at least 1, or the lookup index falls below zero.
            int range = VorbisFloor.sizes[mixer.curve.values - 1];
            // Points 0 and 1 are always kept. Decoding starts at index 2 because each later point
            // is predicted from neighbours found among the points before it.
            mixer.active[1] = true;
            mixer.active[0] = true;
            int index = 2;
            
            while (index < count) {
                int prev = VorbisFloor.prevIndex(mixer.curve, mixer.sortKeys, index);
                int next = SortOrder.nextGreater(mixer.curve, mixer.sortKeys, index);
                // The prediction comes from compute, given the neighbours' keys and values and
                // this point's key. Those neighbour values are already decoded, because prev and
                // next come from earlier positions.
                int predicted = mixer.curve.compute(mixer.sortKeys[prev], mixer.values[prev], mixer.sortKeys[next], mixer.values[next], mixer.sortKeys[index]);
                int value = mixer.values[index];
                int headroom;
                // Headroom is the smaller gap from the prediction to 0 or to range. For example,
                // with range 256 and predicted 100, the gaps are 100 and 156, so headroom is 100
                // and threshold is 200.
                if ((range - predicted) < predicted)
                {
                    if (guard <= -1631082730)
                    {
                        throw new IllegalStateException();
                    }
                    
                    headroom = range - predicted;
                }
                else
                {
                    headroom = predicted;
                }
                int threshold = headroom << 1;
                
                // A coded 0 means no correction: the point is switched off and simply takes the
                // predicted value.
                if (value == 0)
                {
                    mixer.active[index] = false;
                    mixer.values[index] = predicted;
                }
                else
                {
                    // A non-zero correction keeps this point and both of the neighbours it was
                    // predicted from.
                    mixer.active[next] = true;
                    mixer.active[prev] = true;
                    mixer.active[index] = true;
                    
                    // Values at or beyond the threshold no longer fit the alternating scheme. If
                    // the upper gap is larger, the value is used as is. Otherwise it is mirrored
                    // down from the top: with range 256, predicted 200 and value 150, the result
                    // is 256 - 150 - 1 = 105.
                    if (value >= threshold)
                    {
                        if (guard <= -1631082730)
                        {
                            throw new IllegalStateException();
                        }
                        
                        if ((range - predicted) > predicted)
                        {
                            if (guard <= -1631082730)
                            {
                                return;
                            }
                            
                            value = predicted + (value - predicted);
                        }
                        else
                        {
                            value = range - predicted + (predicted - value) - 1;
                        }
                    }
                    else
                    {
                        // Below the threshold the code alternates. Odd values step downward: with
                        // predicted 100, a value of 7 becomes 8, then 100 - 4 = 96. Even values
                        // step upward: a value of 6 becomes 100 + 3 = 103.
                        if ((value & 1) != 0)
                        {
                            if (guard <= -1631082730)
                            {
                                throw new IllegalStateException();
                            }
                            
                            value += 1;
                            value = predicted - value / 2;
                        }
                        else
                        {
                            value = predicted + value / 2;
                        }
                    }
                    
                    mixer.values[index] = value;
                }
                
                ++index;
            }
            
            // Sorting waits until every point is decoded, because the neighbour lookups use
            // positions in the arrays' incoming order.
            quickSort(mixer, 0, count - 1, -1001855073);
            // Each level is a point value multiplied by curve.values. Rendering starts from the
            // first point after the sort, at sample 0.
            int level = mixer.curve.values * mixer.values[0];
            int position = 0;
            int point = 1;
            
            while (point < count) {
                if (guard <= -1631082730) {
                    throw new IllegalStateException();
                }
                
                // Inactive points are skipped, so each span runs from the last active point
                // straight to the next active one.
                if (mixer.active[point] != false)
                {
                    int end = mixer.sortKeys[point];
                    int nextLevel = mixer.values[point] * mixer.curve.values;
                    mixer.curve.mixRange(position, level, end, nextLevel, samples, sampleCount);
                    
                    // Once a span reaches the end of the buffer, the remaining points and the tail
                    // scaling are skipped.
                    if (end >= sampleCount)
                    {
                        return;
                    }
                    
                    position = end;
                    level = nextLevel;
                }
                
                ++point;
            }
            
            // Samples after the last active point are all multiplied by the factor for the last
            // level reached. That level must be a valid index into scales.
            float scale = VorbisFloor.scales[level];
            
            while (position < sampleCount) {
                if (guard <= -1631082730) {
                    break;
                }
                
                samples[position] *= scale;
                ++position;
            }
        }
        catch (RuntimeException e){
            throw ErrorWrapper.wrap(e, "ew.av()");
        }
    }

    /**
     * Same decode, sort and render steps as mixWithCheck, with no guard tests or exception
     * wrapping. It works on this object's arrays.
     */
    void mixIntoPlain(float[] samples, int sampleCount)
    {
        int count = this.curve.sortKeys.length;
        int range = VorbisFloor.sizes[this.curve.values - 1];
        this.active[1] = true;
        this.active[0] = true;
        int index = 2;
        
        while (index < count) {
            int prev = VorbisFloor.prevIndex(this.curve, this.sortKeys, index);
            int next = SortOrder.nextGreater(this.curve, this.sortKeys, index);
            int predicted = this.curve.compute(this.sortKeys[prev], this.values[prev], this.sortKeys[next], this.values[next], this.sortKeys[index]);
            int value = this.values[index];
            // The threshold is twice the smaller gap from the prediction to 0 or to range, as in
            // renderWeighted.
            int threshold = (range - predicted) < predicted ? range - predicted : predicted;
            threshold <<= 1;
            
            // A zero correction turns the point off and stores the prediction.
            if (value == 0)
            {
                this.active[index] = false;
                this.values[index] = predicted;
            }
            else
            {
                this.active[next] = true;
                this.active[prev] = true;
                this.active[index] = true;
                
                // The large-value and alternating-step cases map values exactly as traced in
                // renderWeighted.
                if (value >= threshold)
                {
                    if ((range - predicted) > predicted)
                    {
                        value = predicted + (value - predicted);
                    }
                    else
                    {
                        value = range - predicted + (predicted - value) - 1;
                    }
                }
                else
                {
                    if ((value & 1) != 0)
                    {
                        value += 1;
                        value = predicted - value / 2;
                    }
                    else
                    {
                        value = predicted + value / 2;
                    }
                }
                
                this.values[index] = value;
            }
            
            ++index;
        }
        
        // Sorts the decoded points by key so the render loop can walk them from left to right.
        quickSort(this, 0, count - 1, -1601628431);
        int level = this.curve.values * this.values[0];
        int position = 0;
        int point = 1;
        
        // Each active point closes a span from the previous active point. Leaving early here means
        // the tail loop is not run.
        while (point < count) {
            if (this.active[point] != false)
            {
                int end = this.sortKeys[point];
                int nextLevel = this.values[point] * this.curve.values;
                this.curve.mixRange(position, level, end, nextLevel, samples, sampleCount);
                
                if (end >= sampleCount)
                {
                    return;
                }
                
                position = end;
                level = nextLevel;
            }
            
            ++point;
        }
        
        float scale = VorbisFloor.scales[level];
        
        // Scales whatever is left of the buffer by the last level's factor.
        while (position < sampleCount) {
            samples[position] *= scale;
            ++position;
        }
    }

    /**
     * Performs the same steps as mixIntoPlain, differing only in the guard value handed to
     * quickSort.
     */
    void mixIntoAlt(float[] samples, int sampleCount)
    {
        int count = this.curve.sortKeys.length;
        int range = VorbisFloor.sizes[this.curve.values - 1];
        this.active[1] = true;
        this.active[0] = true;
        int index = 2;
        
        while (index < count) {
            int prev = VorbisFloor.prevIndex(this.curve, this.sortKeys, index);
            int next = SortOrder.nextGreater(this.curve, this.sortKeys, index);
            int predicted = this.curve.compute(this.sortKeys[prev], this.values[prev], this.sortKeys[next], this.values[next], this.sortKeys[index]);
            int value = this.values[index];
            // The threshold is twice the smaller distance from the prediction to 0 or to range.
            int threshold = (range - predicted) < predicted ? range - predicted : predicted;
            threshold <<= 1;
            
            if (value == 0)
            {
                this.active[index] = false;
                this.values[index] = predicted;
            }
            else
            {
                this.active[next] = true;
                this.active[prev] = true;
                this.active[index] = true;
                
                if (value >= threshold)
                {
                    if ((range - predicted) > predicted)
                    {
                        value = predicted + (value - predicted);
                    }
                    else
                    {
                        value = range - predicted + (predicted - value) - 1;
                    }
                }
                else
                {
                    // An odd coded value lands below the prediction and an even one lands above
                    // it, each by half the rounded-up value.
                    if ((value & 1) != 0)
                    {
                        value += 1;
                        value = predicted - value / 2;
                    }
                    else
                    {
                        value = predicted + value / 2;
                    }
                }
                
                this.values[index] = value;
            }
            
            ++index;
        }
        
        // The sort must come after decoding, because the prediction loop relies on the incoming
        // index order.
        quickSort(this, 0, count - 1, 703839634);
        int level = this.curve.values * this.values[0];
        int position = 0;
        int point = 1;
        
        while (point < count) {
            if (this.active[point] != false)
            {
                int end = this.sortKeys[point];
                int nextLevel = this.values[point] * this.curve.values;
                this.curve.mixRange(position, level, end, nextLevel, samples, sampleCount);
                
                if (end >= sampleCount)
                {
                    return;
                }
                
                position = end;
                level = nextLevel;
            }
            
            ++point;
        }
        
        // The trailing factor comes from the last active level. When no point after index 0 is
        // active, it comes from the first point.
        float scale = VorbisFloor.scales[level];
        
        while (position < sampleCount) {
            samples[position] *= scale;
            ++position;
        }
    }

    /**
     * Guarded form of the decode-and-render pass on this object. Any RuntimeException raised
     * inside, including the guard's own IllegalStateException, is rethrown through
     * ErrorWrapper.wrap.
     */
    void mixWithCheck(float[] samples, int sampleCount, int guard)
    {
        try {
            int count = this.curve.sortKeys.length;
            int range = VorbisFloor.sizes[this.curve.values - 1];
            this.active[1] = true;
            this.active[0] = true;
            int index = 2;
            
            while (index < count) {
                int prev = VorbisFloor.prevIndex(this.curve, this.sortKeys, index);
                int next = SortOrder.nextGreater(this.curve, this.sortKeys, index);
                int predicted = this.curve.compute(this.sortKeys[prev], this.values[prev], this.sortKeys[next], this.values[next], this.sortKeys[index]);
                int value = this.values[index];
                int headroom;
                if ((range - predicted) < predicted)
                {
                    if (guard <= -1631082730)
                    {
                        throw new IllegalStateException();
                    }
                    
                    headroom = range - predicted;
                }
                else
                {
                    headroom = predicted;
                }
                // The shift doubles the headroom. A coded value below this threshold encodes a
                // signed step around the prediction.
                int threshold = headroom << 1;
                
                if (value == 0)
                {
                    this.active[index] = false;
                    this.values[index] = predicted;
                }
                else
                {
                    this.active[next] = true;
                    this.active[prev] = true;
                    this.active[index] = true;
                    
                    if (value >= threshold)
                    {
                        if (guard <= -1631082730)
                        {
                            throw new IllegalStateException();
                        }
                        
                        if ((range - predicted) > predicted)
                        {
                            if (guard <= -1631082730)
                            {
                                return;
                            }
                            
                            value = predicted + (value - predicted);
                        }
                        else
                        {
                            value = range - predicted + (predicted - value) - 1;
                        }
                    }
                    else
                    {
                        if ((value & 1) != 0)
                        {
                            if (guard <= -1631082730)
                            {
                                throw new IllegalStateException();
                            }
                            
                            value += 1;
                            value = predicted - value / 2;
                        }
                        else
                        {
                            value = predicted + value / 2;
                        }
                    }
                    
                    // The decoded value replaces the coded one in place. Later points that pick
                    // this index as a neighbour read the decoded value.
                    this.values[index] = value;
                }
                
                ++index;
            }
            
            quickSort(this, 0, count - 1, -1001855073);
            // The starting level scales the first sorted point by curve.values, as each later
            // level does.
            int level = this.curve.values * this.values[0];
            int position = 0;
            int point = 1;
            
            while (point < count) {
                if (guard <= -1631082730)
                {
                    throw new IllegalStateException();
                }
                
                if (this.active[point] != false)
                {
                    int end = this.sortKeys[point];
                    int nextLevel = this.values[point] * this.curve.values;
                    this.curve.mixRange(position, level, end, nextLevel, samples, sampleCount);
                    
                    if (end >= sampleCount)
                    {
                        return;
                    }
                    
                    position = end;
                    level = nextLevel;
                }
                
                ++point;
            }
            
            // Any samples past the last rendered span take one constant factor.
            float scale = VorbisFloor.scales[level];
            
            while (position < sampleCount) {
                if (guard <= -1631082730)
                {
                    break;
                }
                
                samples[position] *= scale;
                ++position;
            }
            
        }
        catch (RuntimeException e){
            throw ErrorWrapper.wrap(e, "ew.av()");
        }
    }

    /**
     * Builds a fresh array on each call, so a caller may change its copy without touching others.
     */
    static MixMode[] defaultModes(int guard)
    {
        try {
            return new MixMode[]{MixMode.FIRST, MixMode.SECOND, MixMode.THIRD, MixMode.FOURTH, MixMode.FIFTH, MixMode.SIXTH, MixMode.SEVENTH, MixMode.EIGHTH};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ew.av()");
        }
    }

    /**
     * Rebuilds the shared task list in FadeEntries from the given items. A non-empty list first
     * clears entries and tasks, then either ages the fade list or flushes pending work, and fills
     * entries from items. When entries ends up non-empty, it sets bounds and appends the task
     * chain. An empty items list returns before anything is cleared.
     */
    public static void rebuildLayout(ArrayList items, int x, int y, int width, int height, boolean flush, int guard)
    {
        try {
            if (items.isEmpty()) {
                if (guard != -1882065613) {
                    throw new IllegalStateException();
                }

                return;
            }

            // entries and tasks are rebuilt from scratch on every non-empty call.
            FadeEntries.entries.clear();
            FadeEntries.tasks.clear();

            if (!flush) {
                // Each fade takes two calls to go away. The first call marks it finished and keeps
                // it; a later call stops, releases and removes it.
                for (int index = 0; index < FadeEntries.fades.size(); index++) {
                    if (guard != -1882065613) {
                        throw new IllegalStateException();
                    }

                    MusicTrack entry = (MusicTrack) FadeEntries.fades.get(index);

                    // Null slots are dropped from the fade list.
                    if (entry == null) {
                        if (guard != -1882065613) {
                            return;
                        }

                        FadeEntries.fades.remove(index);
                    } else if (!entry.finished) {
                        entry.finished = true;
                        // Skips the index step-back, because nothing was removed.
                        continue;
                    } else if (guard != -1882065613) {
                        throw new IllegalStateException();
                    } else {
                        if (entry.player.count * 268210409 > 0) {
                            entry.player.count = entry.player.count - 1683572569;
                        }

                        // The player is cleared and stopped before MidiPlayer.release is called on
                        // it, and only then is the entry taken out of fades.
                        entry.player.clear(1806462691);
                        entry.player.stop((byte) -14);
                        MidiPlayer.release(entry.player, 0, (byte) 8);
                        FadeEntries.fades.remove(index);
                    }

                    // an entry was removed, so the next one now sits at this index
                    --index;
                }
            } else {
                if (guard != -1882065613) {
                    throw new IllegalStateException();
                }

                // A flush does not touch the fade list, so existing fades still decide the layout
                // below.
                ClanSettingsRecord.flushPending(1346873340);
            }

            // fillEntries is expected to add to FadeEntries.entries. The emptiness check below
            // depends on it.
            IdDecoder.fillEntries(items, flush, 1123954122);

            // If nothing was filled in, tasks stays empty and bounds are left unchanged.
            if (FadeEntries.entries.isEmpty()) {
                if (guard == -1882065613) {
                    return;
                } else {
                    throw new IllegalStateException();
                }
            }

            // Bounds are set only when there is content to lay out.
            GeometryUtil.setBounds(x, y, width, height, -1308816337);
            // tasks always starts with a spacer and a context item, ahead of the content.
            FadeEntries.tasks.add(new SpacerItem(null));
            FadeEntries.tasks.add(new TrackLoadTask(null, WavThreadFactory.archive, KeyHandler.activeOwner, NamedValueEntry.sharedStore));

            ArrayList textItems = new ArrayList();
            // The text items list holds one silent-start task wrapping a fade-in whose length
            // comes from FadeEntries.padding.
            textItems.add(new SilentStartTask(new FadeInTask(null, 0, true, FadeEntries.padding * -673721945)));

            // With no fades, the text goes straight into tasks behind a plain layout item.
            // Otherwise it is wrapped together with a fade-out over the listed source items.
            if (FadeEntries.fades.isEmpty()) {
                FadeEntries.tasks.add(new DelayTask(null, FadeEntries.gap * 1197280793));
                FadeEntries.tasks.add(new ParallelTask(null, textItems));
                return;
            }

            if (guard != -1882065613) {
                throw new IllegalStateException();
            }

            ArrayList layoutItems = new ArrayList();
            // The delayed text block runs alongside the fade-out block inside one ParallelTask.
            layoutItems.add(new DelayTask(new ParallelTask(null, textItems), FadeEntries.gap * 1197280793));

            // The fade-out releases whatever items TextWriter.listItems returns. It waits for an
            // offset derived from FadeEntries.offset and lasts for a time derived from
            // FadeEntries.duration.
            ArrayList sourceItems = TextWriter.listItems((byte) 23);

            layoutItems.add(new DelayTask(new FadeOutTask(new ReleaseTask(null, sourceItems), 0, false, FadeEntries.duration * 595186573), FadeEntries.offset * 847508035));
            FadeEntries.tasks.add(new ParallelTask(null, layoutItems));

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ew.av()");
        }
    }

    /**
     * Returns the enabled flag given at construction. The guard argument is not read.
     */
    boolean isEnabled(byte guard)
    {
        try {
            return this.enabled;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ew.at()");
        }
    }

    /**
     * Sorts entries from to to, both inclusive, in ascending sortKeys order. It moves values and
     * active along with their keys so the three arrays stay aligned. Keys equal to the pivot end
     * up to its right.
     */
    public static void quickSort(SampleMixer mixer, int from, int to, int guard)
    {
        if (mixer == null) {
            mixer.sortRange(from, from, from);
            return;
        }

        int pivotValue;
        int pivotKey;

        try {
            // A range of one or no entries is already sorted and returns without changes.
            if (from < to) {
                // The first entry is the pivot. Its slot becomes a hole that the partition loop
                // moves rightward.
                pivotKey = mixer.sortKeys[from];
                pivotValue = mixer.values[from];
                boolean pivotActive = mixer.active[from];
                int split = from;
                int index = from + 1;

                while (index <= to) {
                    if (guard == -1084271024) {
                        return;
                    }

                    // A smaller key fills the hole, then the entry at the new split position moves
                    // into this slot. For example, keys [5,3,8,1] become [3,1,8,8] with the hole
                    // at index 2, and placing the pivot gives [3,1,5,8].
                    if (mixer.sortKeys[index] < pivotKey) {
                        mixer.sortKeys[split] = mixer.sortKeys[index];
                        mixer.values[split] = mixer.values[index];
                        mixer.active[split] = mixer.active[index];
                        ++split;
                        mixer.sortKeys[index] = mixer.sortKeys[split];
                        mixer.values[index] = mixer.values[split];
                        mixer.active[index] = mixer.active[split];
                    }

                    ++index;
                }

                // The pivot goes into the final hole. Every key to its left is smaller, and each
                // side is then sorted on its own.
                mixer.sortKeys[split] = pivotKey;
                mixer.values[split] = pivotValue;
                mixer.active[split] = pivotActive;
                quickSort(mixer, from, split - 1, -511694840);
                ++split;
                quickSort(mixer, split, to, -1004939918);
                return;
            } else if (guard != -1084271024) {
                return;
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ew.ag()");
        }
    }

    /**
     * Same hole-based partition as quickSort, but run on this object's arrays. It recurses into
     * quickSort for both sides.
     */
    void sortRange(int from, int to, int guard)
    {
        int pivotKey;
        int pivotValue;

        try {
            if (from < to) {
                pivotValue = this.values[from];
                pivotKey = this.sortKeys[from];
                boolean pivotActive = this.active[from];
                int split = from;
                int index = from + 1;

                while (index <= to) {
                    if (guard == -1084271024) {
                        return;
                    } else if (this.sortKeys[index] < pivotKey) {
                        this.values[split] = this.values[index];
                        this.sortKeys[split] = this.sortKeys[index];
                        this.active[split] = this.active[index];
                        ++split;
                        this.values[index] = this.values[split];
                        this.sortKeys[index] = this.sortKeys[split];
                        this.active[index] = this.active[split];
                    }

                    ++index;
                }

                this.values[split] = pivotValue;
                this.sortKeys[split] = pivotKey;
                this.active[split] = pivotActive;
                quickSort(this, from, split - 1, -511694840);
                ++split;
                quickSort(this, split, to, -1004939918);
                return;
            } else if (guard != -1084271024) {
                return;
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ew.ag()");
        }
    }

    /**
     * Unguarded partition of from..to on this object's arrays. Both halves are finished by
     * quickSort, so the guard values given there decide how the recursion behaves.
     */
    void partitionSort(int from, int to)
    {
        if (from >= to) {
            return;
        }

        int pivotKey = this.sortKeys[from];
        int pivotValue = this.values[from];
        boolean pivotActive = this.active[from];
        int split = from;
        int index = from + 1;

        while (index <= to) {
            if (this.sortKeys[index] < pivotKey) {
                this.sortKeys[split] = this.sortKeys[index];
                this.values[split] = this.values[index];
                this.active[split] = this.active[index];
                ++split;
                this.sortKeys[index] = this.sortKeys[split];
                this.values[index] = this.values[split];
                this.active[index] = this.active[split];
            }

            ++index;
        }

        this.sortKeys[split] = pivotKey;
        this.values[split] = pivotValue;
        this.active[split] = pivotActive;
        quickSort(this, from, split - 1, 596327896);
        ++split;
        quickSort(this, split, to, -426196575);
    }

    /**
     * Same partition as partitionSort, handing both halves to quickSort with different guard
     * values.
     */
    void sortSpan(int from, int to)
    {
        if (from >= to) {
            return;
        }

        int pivotKey = this.sortKeys[from];
        int pivotValue = this.values[from];
        boolean pivotActive = this.active[from];
        int split = from;
        int index = from + 1;

        while (index <= to) {
            if (this.sortKeys[index] < pivotKey) {
                this.sortKeys[split] = this.sortKeys[index];
                this.values[split] = this.values[index];
                this.active[split] = this.active[index];
                ++split;
                this.sortKeys[index] = this.sortKeys[split];
                this.values[index] = this.values[split];
                this.active[index] = this.active[split];
            }

            ++index;
        }

        this.sortKeys[split] = pivotKey;
        this.values[split] = pivotValue;
        this.active[split] = pivotActive;
        quickSort(this, from, split - 1, 755412079);
        ++split;
        quickSort(this, split, to, 418139267);
    }

    /**
     * With a non-null engine, this clears the static GameEngine.focusFlag, which is shared by
     * every engine.
     */
    public static void clearFocusFlag(GameEngine engine, FocusEvent event) {
        if (engine == null)
        {
            engine.clearState();
        }
        else
        {
            GameEngine.focusFlag = false;
        }
    }

    static final int FIXED_POINT_BITS = 14;
    static final int INT_BITS = 32;
    boolean enabled;
    VorbisFloor curve;
    /**
     * Point keys used as sample positions. After a render pass they are in ascending order.
     */
    int[] sortKeys;
    static int instanceCount;
    /**
     * Holds the coded values until a render pass rewrites them as decoded values.
     */
    int[] values;
    /**
     * Per-point flag. Only points marked true end a rendered span.
     */
    boolean[] active;
}
