// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2), a library no registry here
// serves: the EXO playback core.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
