package com.ralverix.app.base;

import java.io.Serializable;

/**
 * One round of the best-voice contest, listed by BestVoiceRoundAdapter.
 */
public class BestVoiceRoundBean implements Serializable {
}
