package unnamed;

/** A polynomial whose roots FloatRootFinder brackets: coefficients from the constant term up. */
final class PolynomialRoots {
    final float[] coefficients;
    /** Stored multiplied; read as degree * 1718555529. */
    final int degree;

    PolynomialRoots(float[] coefficients, int degree) {
        this.coefficients = coefficients;
        this.degree = degree * 376525497;
    }
}
