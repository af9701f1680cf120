package retrofit.gson;

import com.google.gson.JsonIOException;

import i.i.d.Gson;
import i.i.d.TypeAdapter;
import i.i.d.z.JsonReader;
import i.i.d.z.JsonToken;

import java.io.IOException;
import java.io.Reader;

import o.ResponseBody;

import r.Converter;

/**
 * Reads one JSON document from a response body and always closes the body afterwards.
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // reuse the body's cached reader, creating it on first use
    Reader reader = value.e;
    // The reader is stored back on the body so later readers of this body share it instead of
    // opening a second one.
    if (reader == null) {
      reader = new ResponseBody.BomAwareReader(value.n(), value.c());
      value.e = reader;
    }
    JsonReader jsonReader = new JsonReader(reader);
    // Disables the lenient flag on the reader before parsing.
    jsonReader.f = false;
    try {
      T result = adapter.read(jsonReader);
      // Trailing content after the value is rejected rather than silently ignored.
      if (jsonReader.d0() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
