package unnamed;

/**
 * Supplies model buffers: three fixed ones and one chosen by a short index.
 */
public interface ModelSource {

    public Buffer getPrimaryModel();

    public Buffer getSecondaryModel();

    public Buffer getTertiaryModel();

    public Buffer getModelForIndex(short index);
}
