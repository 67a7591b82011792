package generated.app.res;

import com.ixritec.luffypiecepiano.R;

/** The songs of the list: a field a song, named as its title reads, holding its music resource. */
public class SongList {
    public static int morning_scale = R.raw.morning_scale;
    public static int evening_tone = R.raw.evening_tone;
}
