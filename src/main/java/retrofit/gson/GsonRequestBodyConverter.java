package retrofit.gson;

import i.i.d.Gson;
import i.i.d.TypeAdapter;
import i.i.d.z.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import o.MediaType;
import o.RequestBody;
import o.e0;

import p.Buffer;
import p.ByteString;
import p.f_2;

import r.Converter;

/**
 * Serializes a value to a JSON request body encoded as UTF-8.
 */
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    // Charset must match the one declared in MEDIA_TYPE, or the server would decode the bytes
    // wrongly.
    Writer writer = new OutputStreamWriter(new f_2(buffer), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the JSON and character writers; reading the buffer before this could yield
    // truncated content.
    jsonWriter.close();
    ByteString content = buffer.S();
    return new e0(content, MEDIA_TYPE);
  }
}
