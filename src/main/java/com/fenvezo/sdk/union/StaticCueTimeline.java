/*
 * Serves one fixed cue list as a subtitle with a single event at time 0: any non-negative time
 * returns the whole list, negative times return none.
 */
package com.fenvezo.sdk.union;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

final class StaticCueTimeline implements Subtitle {

    private final List<Cue> cues;

    public StaticCueTimeline(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.<Cue>emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // -1：之后没有事件
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

}
