// Stand-in for the Firebase encoders' JsonDataEncoderBuilder (not the real one).
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds an encoder that writes registered objects as JSON objects, collections as arrays and
 * strings, numbers and booleans as themselves.
 */
public final class JsonDataEncoderBuilder implements com.google.firebase.encoders.config.EncoderConfig<JsonDataEncoderBuilder> {
    private final Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap<>();
    private boolean ignoreNulls;

    @Override
    public <U> JsonDataEncoderBuilder registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
        encoders.put(type, encoder);
        return this;
    }

    public JsonDataEncoderBuilder configureWith(com.google.firebase.encoders.config.Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    /** With true, null fields are left out instead of written as null. */
    public JsonDataEncoderBuilder ignoreNullValues(boolean ignoreNulls) {
        this.ignoreNulls = ignoreNulls;
        return this;
    }

    public com.google.firebase.encoders.DataEncoder build() {
        Map<Class<?>, ObjectEncoder<?>> registered = new HashMap<>(encoders);
        boolean skipNulls = ignoreNulls;
        return value -> {
            Writer writer = new Writer(registered, skipNulls);
            try {
                writer.value(value);
            } catch (IOException ex) {
                throw new IllegalArgumentException(ex);
            }
            return writer.out.toString();
        };
    }

    private static final class Writer implements ObjectEncoderContext {
        final StringBuilder out = new StringBuilder();
        private final Map<Class<?>, ObjectEncoder<?>> encoders;
        private final boolean skipNulls;
        private boolean firstField;

        Writer(Map<Class<?>, ObjectEncoder<?>> encoders, boolean skipNulls) {
            this.encoders = encoders;
            this.skipNulls = skipNulls;
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
            if (value == null && skipNulls) {
                return this;
            }
            if (!firstField) {
                out.append(',');
            }
            firstField = false;
            string(field.getName());
            out.append(':');
            value(value);
            return this;
        }

        @SuppressWarnings("unchecked")
        void value(Object value) throws IOException {
            if (value == null) {
                out.append("null");
            } else if (value instanceof Number || value instanceof Boolean) {
                out.append(value);
            } else if (value instanceof String) {
                string((String) value);
            } else if (value instanceof Collection) {
                out.append('[');
                String separator = "";
                for (Object item : (Collection<?>) value) {
                    out.append(separator);
                    separator = ",";
                    value(item);
                }
                out.append(']');
            } else {
                // Maps, arrays and enums reach this encoder lookup. Without a registered encoder
                // they fail here, unlike the Firebase library, which writes maps as JSON objects,
                // arrays as JSON arrays and enums by name.
                ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) encoders.get(value.getClass());
                if (encoder == null) {
                    throw new IOException("No encoder for " + value.getClass());
                }
                boolean outerFirst = firstField;
                firstField = true;
                out.append('{');
                encoder.encode(value, this);
                out.append('}');
                firstField = outerFirst;
            }
        }

        private void string(String text) {
            out.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
