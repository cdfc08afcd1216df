/*
 * Mixin accessor interface that lets other code read the GameProfile and class_2535 fields of any
 * class_3248 instance.
 */
package welsara.mixin

import com.mojang.authlib.GameProfile
import net.minecraft.class_2535
import net.minecraft.class_3248
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(class_3248::class)
interface AccessLoginData {
    /**
     * Each string must name the target field exactly, or Mixin cannot apply the accessor.
     */
    @Accessor("field_45029")
    fun getProfile(): GameProfile

    @Accessor("field_14158")
    fun getConnection(): class_2535
}
