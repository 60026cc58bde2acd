package util;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Shuffles a list by a seed: lists of one length shuffled with one seed get one permutation.
 */
public class ListShuffler {

    public static void shuffle(long seed, List<?> list) {
        Collections.shuffle(list, new Random(seed));
    }
}
