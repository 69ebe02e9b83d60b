package unnamed;

/**
 * Supplies model buffers: three fixed ones by role and one chosen by a short index.
 */
public interface ModelSource {

    SoundOutput getPrimaryModel();

    SoundOutput getSecondaryModel();

    SoundOutput getTertiaryModel();

    SoundOutput getModelForIndex(short index);
}
