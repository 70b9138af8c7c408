package app.scratch.helpers;

public class RandomUtil {


    public static int defaultValue = 25;

    public static int randomInt(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("max must not be less than min");
        }

        // Both ends are included: randomInt(1, 3) yields 1, 2 or 3; randomInt(0, 0) yields 0.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

}
