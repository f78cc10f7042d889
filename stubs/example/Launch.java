// Stand-in for the mod loader; also the service of the real Mixin runtime.
package example;

import java.io.*;
import java.net.URL;
import java.util.*;
import java.util.regex.*;
import net.neoforged.fml.common.Mod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class Launch extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = Launch.class.getClassLoader();
    private static ClassLoader game;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IConsumer<Phase> phases;

    public static void main(String[] args) throws Exception {
        if (game == null) {
            Matcher config = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"(.+)\"")
                    .matcher(new String(PARENT.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes()));
            // Only the first [[mixins]] entry's config is used, whereas NeoForge applies every
            // entry in the mods file.
            config.find();
            System.setProperty("mixin.service", Launch.class.getName());
            MixinBootstrap.init();
            Mixins.addConfiguration(config.group(1));
            Launch service = (Launch) MixinService.getService();
            service.phases.accept(Phase.DEFAULT);
            IMixinTransformer transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
            game = new ClassLoader(PARENT) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // Only classes in these packages and example.Game go through the Mixin
                    // transformer. Every other class comes from the parent loader untransformed.
                    if (!name.matches("(com\\.example|com\\.github|net\\.minecraft)\\..*|example\\.Game")) {
                        return super.loadClass(name, resolve);
                    }
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                    return defineClass(name, bytes, 0, bytes.length);
                }
            };
        }
        Class<?> mod = game.loadClass("com.example.tlmfavorability.Tlmfavorability");
        // Only a public no-argument constructor is tried, whereas NeoForge can also pass arguments
        // such as the mod event bus to a mod's constructor.
        mod.getConstructor().newInstance();
        System.out.println("loaded mod " + mod.getAnnotation(Mod.class).value());
        game.loadClass("example.Game").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phases) {
        super.wire(phase, phases);
        this.phases = phases;
    }

    public String getName() { return "example"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, PARENT); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
    /**
     * The transform flag is ignored, so the node is always read from the raw class file on the
     * parent's class path.
     */
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes(name)).accept(node, flags);
        return node;
    }

    private record Key(String name) implements IPropertyKey {}
    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T value) { return (T) properties.getOrDefault(key, value); }
    public String getPropertyString(IPropertyKey key, String value) { return getProperty(key, value); }
}
