package app.scratch.helpers;

public class RandomUtil {


    public static int defaultValue = 25;

    public static int randomInt(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        // Both ends are included: randomInt(1, 3) yields 1, 2 or 3. Equal bounds throw.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

}
