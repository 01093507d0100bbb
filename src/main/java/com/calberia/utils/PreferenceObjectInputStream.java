package com.calberia.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An object input stream used to deserialize objects stored by
 * {@link PreferenceImpl}; classes of the old model package are mapped to the current one.
 *
 */
public class PreferenceObjectInputStream extends ObjectInputStream {
    /**
     * Protected no-arg form of ObjectInputStream, meant for subclasses that fully reimplement
     * reading.
     */
    protected PreferenceObjectInputStream() throws IOException, SecurityException {
    }

    public PreferenceObjectInputStream(final InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(final ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
        String name = desc.getName();
        try {
            String newName="com.yuefan.yefiotmobileterminal.model";
            String replaceName="com.calberia.model";
            // Only names starting with the old prefix are rewritten. Array class names such as
            // "[Lcom..." do not start with it and are not remapped.
            if (name.startsWith(newName)) {
                name = name.replace(newName, replaceName);
            }
            // Class.forName uses this class's loader. If that fails, super.resolveClass retries
            // with the original, unmapped name.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return super.resolveClass(desc);
    }
}
