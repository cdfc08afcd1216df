/*
 * Base for callable references: it holds the bound receiver, the owner class, name, signature and
 * a top-level flag, and it builds its reflected KCallable lazily through the subclass hook
 * createReflection. The owner is exposed as a Kotlin package or class depending on that flag.
 */
package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public abstract class ReflectiveReference implements KCallable, Serializable {
    /**
     * Transient, so it is not serialized; after deserialization it is null and is rebuilt on the
     * next getReflected call.
     */
    private transient KCallable reflected;

    protected final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;

    public ReflectiveReference() {
        // The sentinel marks an unbound reference, so getBoundReceiver returns NO_RECEIVER rather
        // than null.
        this(NO_RECEIVER);
    }

    protected ReflectiveReference(Object receiver) {
        // Owner, name and signature stay null here, so getName and getSignature return null and
        // getOwner returns null.
        this(receiver, (Class) null, (String) null, (String) null, false);
    }

    protected ReflectiveReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    protected abstract KCallable createReflection();

    public Object getBoundReceiver() {
        return this.receiver;
    }

    public KCallable getReflected() {
        KCallable cached = this.reflected;
        // Built on the first call and cached, so createReflection normally runs once per instance.
        if (cached == null) {
            cached = this.createReflection();
            this.reflected = cached;
        }

        return cached;
    }

    public KDeclarationContainer getOwner() {
        // A top-level owner maps to a Kotlin package view of the class; otherwise it maps to the
        // Kotlin class itself.
        return this.owner == null ? null : (this.isTopLevel ? Reflection.getOrCreateKotlinPackage(this.owner) : (KDeclarationContainer) Reflection.getOrCreateKotlinClass(this.owner));
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getSignature() {
        return this.signature;
    }

    public static final Object NO_RECEIVER;

    static {
        // Reuses the Kotlin runtime's sentinel, so unbound references compare equal to Kotlin's
        // own unbound marker.
        NO_RECEIVER = CallableReference.NO_RECEIVER;
    }
}
