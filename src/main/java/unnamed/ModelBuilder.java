package unnamed;

/**
 * A model as stored in the cache, before lighting: vertices, triangular faces with their HSL
 * colours and textures, and the label of every vertex that animation frames address. Definitions
 * recolour and retexture it and then build a lit Model3D from it.
 *
 * Stored form (big-endian): unsigned short vertex count, unsigned short face count, one flags
 * byte (1 textures, 2 vertex labels, 4 face alphas); then x, y, z of every vertex as signed
 * shorts; the three vertex indices of every face as unsigned shorts; every face's HSL colour as
 * an unsigned short; with flag 1 a signed short texture per face (-1 none); with flag 2 an
 * unsigned byte label per vertex; with flag 4 an unsigned byte alpha per face.
 */
public class ModelBuilder {
    int vertexCount;
    int[] verticesX;
    int[] verticesY;
    int[] verticesZ;
    int faceCount;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    short[] faceColors;
    short[] faceTextures;
    int[] vertexLabels;
    byte[] faceAlphas;

    ModelBuilder(PacketBuffer3 buffer) {
        vertexCount = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        faceCount = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        int flags = buffer.getUnsignedByteChecked(0);
        verticesX = new int[vertexCount];
        verticesY = new int[vertexCount];
        verticesZ = new int[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            verticesX[i] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
            verticesY[i] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
            verticesZ[i] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
        }
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        for (int i = 0; i < faceCount; i++) {
            faceA[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
            faceB[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
            faceC[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        }
        faceColors = new short[faceCount];
        for (int i = 0; i < faceCount; i++) {
            faceColors[i] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
        }
        if ((flags & 1) != 0) {
            faceTextures = new short[faceCount];
            for (int i = 0; i < faceCount; i++) {
                faceTextures[i] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
            }
        }
        if ((flags & 2) != 0) {
            vertexLabels = new int[vertexCount];
            for (int i = 0; i < vertexCount; i++) {
                vertexLabels[i] = buffer.getUnsignedByteChecked(0);
            }
        }
        if ((flags & 4) != 0) {
            faceAlphas = new byte[faceCount];
            for (int i = 0; i < faceCount; i++) {
                faceAlphas[i] = (byte) buffer.getUnsignedByteChecked(0);
            }
        }
    }

    /** The model stored as file 0 of group id, or null when the archive does not have it (yet). */
    static ModelBuilder create(Archive archive, int id, int file) {
        byte[] data = archive.getFile(id, file, 0);
        if (data == null) {
            return null;
        }
        return new ModelBuilder(new PacketBuffer3(data));
    }

    static ModelBuilder createAlt(Archive archive, int id, int file) {
        return create(archive, id, file);
    }

    void recolor(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == from) {
                faceColors[i] = to;
            }
        }
    }

    void recolorAlt(short from, short to) {
        recolor(from, to);
    }

    static void retexture(ModelBuilder builder, short from, short to) {
        if (builder.faceTextures == null) {
            return;
        }
        for (int i = 0; i < builder.faceCount; i++) {
            if (builder.faceTextures[i] == from) {
                builder.faceTextures[i] = to;
            }
        }
    }

    /**
     * Lights every face with one directional light (lightX, lightY, lightZ): the face's HSL
     * lightness becomes ambient plus contrast times the cosine between the face's outward normal
     * (a face the view draws winds clockwise on screen, so (c - a) x (b - a)) and the light (as the
     * terrain's: faces towards -x, -z and up are lit), scaled to the 7-bit lightness range and clamped to 2..126.
     */
    static Model3D build(ModelBuilder builder, int ambient, int contrast, int lightX, int lightY, int lightZ) {
        Model3D model = new Model3D(builder);
        double lightLength = Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ);
        for (int i = 0; i < builder.faceCount; i++) {
            int a = builder.faceA[i];
            int b = builder.faceB[i];
            int c = builder.faceC[i];
            long ux = builder.verticesX[b] - builder.verticesX[a];
            long uy = builder.verticesY[b] - builder.verticesY[a];
            long uz = builder.verticesZ[b] - builder.verticesZ[a];
            long vx = builder.verticesX[c] - builder.verticesX[a];
            long vy = builder.verticesY[c] - builder.verticesY[a];
            long vz = builder.verticesZ[c] - builder.verticesZ[a];
            double nx = uy * vz - uz * vy;
            double ny = uz * vx - ux * vz;
            double nz = ux * vy - uy * vx;
            double normalLength = Math.sqrt(nx * nx + ny * ny + nz * nz);
            double cosine = normalLength == 0.0 || lightLength == 0.0 ? 0.0
                    : -(nx * lightX + ny * lightY + nz * lightZ) / (normalLength * lightLength);
            int light = (ambient + (int) (contrast * cosine)) >> 2;
            int color = builder.faceColors[i] & 65535;
            int lightness = (color & 127) * light >> 7;
            if (lightness < 2) {
                lightness = 2;
            } else if (lightness > 126) {
                lightness = 126;
            }
            model.faceColors[i] = (color & 65408) + lightness;
        }
        return model;
    }

    private ModelBuilder() {
    }

    /** One model holding the vertices and faces of both; parts without labels, textures or alphas get none (-1, 0). */
    static ModelBuilder merge(ModelBuilder first, ModelBuilder second) {
        ModelBuilder merged = new ModelBuilder();
        merged.vertexCount = first.vertexCount + second.vertexCount;
        merged.faceCount = first.faceCount + second.faceCount;
        merged.verticesX = concat(first.verticesX, second.verticesX);
        merged.verticesY = concat(first.verticesY, second.verticesY);
        merged.verticesZ = concat(first.verticesZ, second.verticesZ);
        merged.faceA = concat(first.faceA, offset(second.faceA, first.vertexCount));
        merged.faceB = concat(first.faceB, offset(second.faceB, first.vertexCount));
        merged.faceC = concat(first.faceC, offset(second.faceC, first.vertexCount));
        merged.faceColors = new short[merged.faceCount];
        System.arraycopy(first.faceColors, 0, merged.faceColors, 0, first.faceCount);
        System.arraycopy(second.faceColors, 0, merged.faceColors, first.faceCount, second.faceCount);
        if (first.faceTextures != null || second.faceTextures != null) {
            merged.faceTextures = new short[merged.faceCount];
            java.util.Arrays.fill(merged.faceTextures, (short) -1);
            if (first.faceTextures != null) {
                System.arraycopy(first.faceTextures, 0, merged.faceTextures, 0, first.faceCount);
            }
            if (second.faceTextures != null) {
                System.arraycopy(second.faceTextures, 0, merged.faceTextures, first.faceCount, second.faceCount);
            }
        }
        if (first.vertexLabels != null || second.vertexLabels != null) {
            merged.vertexLabels = new int[merged.vertexCount];
            if (first.vertexLabels != null) {
                System.arraycopy(first.vertexLabels, 0, merged.vertexLabels, 0, first.vertexCount);
            }
            if (second.vertexLabels != null) {
                System.arraycopy(second.vertexLabels, 0, merged.vertexLabels, first.vertexCount, second.vertexCount);
            }
        }
        if (first.faceAlphas != null || second.faceAlphas != null) {
            merged.faceAlphas = new byte[merged.faceCount];
            if (first.faceAlphas != null) {
                System.arraycopy(first.faceAlphas, 0, merged.faceAlphas, 0, first.faceCount);
            }
            if (second.faceAlphas != null) {
                System.arraycopy(second.faceAlphas, 0, merged.faceAlphas, first.faceCount, second.faceCount);
            }
        }
        return merged;
    }

    private static int[] concat(int[] first, int[] second) {
        int[] joined = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    private static int[] offset(int[] values, int by) {
        int[] moved = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            moved[i] = values[i] + by;
        }
        return moved;
    }
}
