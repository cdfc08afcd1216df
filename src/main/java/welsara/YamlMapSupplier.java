/*
 * Parses a YAML document from a reader once, at construction, into an ordered map, and hands that
 * same map out from getData and get.
 */
package welsara;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.BaseConstructor;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.representer.Representer;

public final class YamlMapSupplier implements Supplier {
	@NotNull
	private final Reader reader;
	@NotNull
	private final Map data;

	public YamlMapSupplier(@NotNull Reader reader) {
		this.reader = reader;
		// The block-style dumper options and representer only shape output; this class only loads
		// through them.
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		BlockRepresenter representer = new BlockRepresenter(options);
		Yaml yaml = new Yaml((BaseConstructor) (new Constructor(new LoaderOptions())), (Representer) representer, options);
		// Loading as LinkedHashMap keeps keys in document order; an empty document yields null,
		// which is replaced by an empty map so data is never null.
		Map loaded = (Map) yaml.loadAs(this.reader, LinkedHashMap.class);
		if (loaded == null) {
			loaded = (Map) (new LinkedHashMap());
		}

		this.data = loaded;
	}

	/**
	 * The reader has already been read to the end by the constructor.
	 */
	public final Reader getReader() {
		return this.reader;
	}

	@NotNull
	public Map getData() {
		return this.data;
	}

	@Override
	public Object get() {
		return this.getData();
	}
}
